/*
 * Shows the follow-up visit list from the visit query endpoint and narrows it as the user types in
 * the search field. Each load in parseResponse refills visitList and two pinyin lists that share
 * its indexes. It then reruns SearchTextWatcher, so the adapter shows either the matches or the
 * full list. Tapping a row opens VisitDetailActivity with that row's fields as extras, and tapping
 * a row's child view offers to dial its phone number. The screen listens on EventBus for
 * VisitForm, which VisitDetailActivity posts after a confirm, and reloads when it arrives.
 */
package com.soltebex.sdfey_hospital.followup.visit.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.util.PinyinUtil;
import com.zalveno.frame.view.CleanableEditText;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseListActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.followup.visit.adapter.VisitAdapter;
import com.soltebex.sdfey_hospital.followup.visit.event.VisitForm;
import com.soltebex.sdfey_hospital.model.VisitBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @file VisitActivity
 * @brief 随访列表
 */
public class VisitActivity extends BaseListActivity<VisitBean> {

    @BindView(R.id.ed_activity_questionnaire_search)
    CleanableEditText edActivityQuestionnaireSearch;
    /**
     * Holds the full result of the latest load. The search filters this list, and it is shown
     * again when the search text is empty.
     */
    private List<VisitBean> visitList = new ArrayList<>();
    private List<VisitBean> filteredVisitList = new ArrayList<>(); //符合输入条件搜索结果列表
    //用户名、类型的拼音，与visitList按下标对应
    private List<String> userNameList = new ArrayList<>();
    /**
     * All three lists are rebuilt together in parseResponse, and the filter reads them with the
     * same index i, so they must always keep the same length and order.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Comes from the patient_uid extra. When it is present, the add icon is hidden and the uid is
     * sent with the query. When it is absent or empty, the icon shows and no uid is sent.
     */
    private String patientUid;

    @Override
    protected void setupContent() {
        // Registered here and unregistered in onDestroy, so onRefreshEvent is delivered only
        // between those two calls.
        EventBus.getDefault().register(this);
        rightIcon.setImageResource(R.mipmap.add);
        rightIcon.setVisibility(View.VISIBLE);
        titleView.setText(R.string.tool_visit);
        patientUid = getIntent().getStringExtra("patient_uid");
        if (TextUtils.isEmpty(patientUid)) {
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
        // Row taps and child-view taps share one listener. The item comes from the adapter by
        // position, so after filtering it is the row on screen, not the entry at that index of
        // visitList.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(VisitActivity.this, VisitDetailActivity.class);
                VisitBean bean = (VisitBean) adapter.getItem(position);
                // These keys must match what VisitDetailActivity reads: it reads isconfirmed and
                // visit_id with getIntExtra and the other three with getStringExtra.
                intent.putExtra("isconfirmed", bean.getIsconfirmed());
                intent.putExtra("visit_id", bean.getVisit_id());
                intent.putExtra("user_name", bean.getUser_name());
                intent.putExtra("check_time", bean.getCheck_time());
                intent.putExtra("send_time", bean.getSend_time());
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VisitBean bean = (VisitBean) adapter.getItem(position);
                showCallDialog(bean.getPhone());
            }
        });
        edActivityQuestionnaireSearch.addTextChangedListener(new SearchTextWatcher());
    }

    /**
     * Asks before dialing. Confirming opens the dialer with the number filled in through a tel:
     * URI, and ACTION_DIAL leaves placing the call to the user.
     */
    private void showCallDialog(final String phone) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_note))
                .setMessage(getString(R.string.dialog_call) + phone)
                .setPositiveButton(getString(R.string.dialog_submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_cancel), null).show();
    }

    @Override
    protected void onRightClick() {
        // The add icon leads to VisitSendActivity. setupContent leaves that icon visible only when
        // no patient uid was passed.
        Intent intent = new Intent(this, VisitSendActivity.class);
        startActivity(intent);
    }

    @Override
    protected BaseQuickAdapter<VisitBean, BaseViewHolder> createAdapter(List<VisitBean> list) {
        return new VisitAdapter(this, R.layout.item_fragment_visit, list);
    }

    @Override
    protected TokenRequest createRequest() {
        // Every load sends the session token and category 2. patient_uid is added only when this
        // screen was opened for one patient.
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/visit/query.jsp");
        request.addTokenParam();
        request.putParam("category", "2");
        if (!TextUtils.isEmpty(patientUid)) {
            request.putParam("patient_uid", patientUid);
        }
        return request;
    }

    @Override
    protected List<VisitBean> parseResponse(ApiResult result) {
        List<VisitBean> list = result.getList("visits", new TypeToken<List<VisitBean>>() {
        });
        // The three lists are cleared, then refilled in one loop in the same order, so index i
        // names the same visit in each.
        visitList.clear();
        userNameList.clear();
        typeList.clear();
        visitList.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            userNameList.add(PinyinUtil.toPinyin(list.get(i).getUser_name()));
            typeList.add(PinyinUtil.toPinyin(list.get(i).getType()));
        }
        // Reapplies the current search text to the new data, so a reload keeps the user's filter.
        // With an empty field the adapter simply gets visitList.
        new SearchTextWatcher().afterTextChanged(edActivityQuestionnaireSearch.getText());
        // Returns the adapter's current data, which the call above has just set to either
        // filteredVisitList or visitList, not the raw parsed list.
        return adapter.getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_questionnaire;
    }


    @Subscribe
    public void onRefreshEvent(VisitForm event) {
        // VisitDetailActivity posts this after a successful confirm, and reloading brings the
        // changed status into the list.
        loadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /*-----------------------搜索内容部分------------------------------*/

    // 搜索框监听
    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Removes spaces everywhere, not only at the ends, so typing "ab c" searches for
            // "abc".
            String filter = s.toString().trim().replaceAll(" ", "");
            //搜索结果列表清空
            filteredVisitList.clear();
            if (filter.length() > 0) {
                for (int i = 0; i < visitList.size(); i++) {
                    // A row is a candidate only when its name, check time, type and both pinyin
                    // strings are all non-empty. It matches when the filter is a substring of any
                    // of those five, and indexOf compares case-sensitively.
                    if (!TextUtils.isEmpty(visitList.get(i).getUser_name())
                            && !TextUtils.isEmpty(visitList.get(i).getCheck_time())
                            && !TextUtils.isEmpty(visitList.get(i).getType())
                            && !TextUtils.isEmpty(typeList.get(i))
                            && !TextUtils.isEmpty(userNameList.get(i))
                            && (visitList.get(i).getUser_name().indexOf(filter) >= 0
                            || visitList.get(i).getCheck_time().indexOf(filter) >= 0
                            || visitList.get(i).getType().indexOf(filter) >= 0
                            || userNameList.get(i).indexOf(filter) >= 0
                            || typeList.get(i).indexOf(filter) >= 0)) {
                        filteredVisitList.add(visitList.get(i));
                    }
                }
                // A non-empty filter always replaces the adapter data, so no matches leaves the
                // list empty.
                adapter.setNewData(filteredVisitList);
            } else {
                adapter.setNewData(visitList);
            }
        }
    }
}
