/*
 * Lists questionnaire follow-up visits fetched from the server, with a search box that filters
 * them locally. createRequest builds the query, narrowed to one patient when a patient_uid extra
 * is given. parseResponse stores the visits along with the pinyin forms of each user name and
 * type, kept at the same indexes. It then runs SearchTextWatcher once so the adapter shows the
 * current filter. Tapping a row opens QuestionnaireDetailActivity, and a row's child view offers
 * to dial the visit's phone. The list reloads on a VisitForm event or a matching activity result,
 * and the EventBus registration made in setupContent is undone in onDestroy.
 */
package com.soltebex.sdfey_hospital.followup.questionnaire.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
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
import com.soltebex.sdfey_hospital.followup.questionnaire.adapter.QuestionnaireAdapter;
import com.soltebex.sdfey_hospital.followup.visit.event.VisitForm;
import com.soltebex.sdfey_hospital.model.VisitBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 问卷随访
 */

public class QuestionnaireActivity extends BaseListActivity<VisitBean> {

    @BindView(R.id.ed_activity_questionnaire_search)
    CleanableEditText edActivityQuestionnaireSearch;
    /**
     * visits holds the last full response; filteredVisits is cleared and refilled on each search
     * and handed to the adapter while a keyword is entered.
     */
    private List<VisitBean> visits = new ArrayList<>();
    private List<VisitBean> filteredVisits = new ArrayList<>();
    private String patientUid;
    /**
     * userNames and typeNames run parallel to visits: index i holds the PinyinUtil form of the
     * user name and type of visits[i], so all three must be rebuilt together.
     */
    private List<String> userNames = new ArrayList<>();
    private List<String> typeNames = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when both the request code and the result code are 10; any other result
        // leaves the list as it is.
        if (requestCode == 10 && resultCode == 10) {
            loadData();
        }
    }

    @Override
    protected void setupContent() {
        EventBus.getDefault().register(this);
        titleView.setText("问卷随访");
        // Without a patient_uid the screen shows all visits and the add icon; with one, the query
        // is narrowed to that patient and the icon is hidden.
        patientUid = getIntent().getStringExtra("patient_uid");
        rightIcon.setImageResource(R.mipmap.add);
        if (TextUtils.isEmpty(patientUid)) {
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
        // A tap on the row opens the detail screen, while a click on a child view of the row
        // offers a phone call instead.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(QuestionnaireActivity.this, QuestionnaireDetailActivity.class);
                VisitBean bean = (VisitBean) adapter.getItem(position);
                // Each value is concatenated with "", so a null field arrives as the text "null";
                // the detail screen reads category and visit_id to build the page it loads.
                intent.putExtra("category", bean.getCategory() + "");
                intent.putExtra("result", bean.getContent() + "");
                intent.putExtra("title", bean.getType() + "");
                intent.putExtra("visit_id", bean.getVisit_id() + "");
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VisitBean bean = (VisitBean) adapter.getItem(position);
                showCallDialog(bean.getPhone());
            }
        });
    }

    private void showCallDialog(final String phone) {
        new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_note))
                .setMessage(getString(R.string.dialog_call) + phone)
                .setPositiveButton(getString(R.string.dialog_submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_cancel), null).show();
    }

    @Override
    protected BaseQuickAdapter<VisitBean, BaseViewHolder> createAdapter(List<VisitBean> list) {
        return new QuestionnaireAdapter(this, R.layout.item_fragment_questionnaire, list);
    }

    @Override
    protected TokenRequest createRequest() {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/visit/query.jsp");
        request.addTokenParam();
        // The category parameter is always "3" for this list, and the token is added before the
        // optional patient filter.
        request.putParam("category", "3");
        if (!TextUtils.isEmpty(patientUid)) {
            request.putParam("patient_uid", patientUid);
        }
        return request;
    }

    @Override
    protected List<VisitBean> parseResponse(ApiResult result) {
        List<VisitBean> list = result.getList("visits", new TypeToken<List<VisitBean>>() {
        });
        // All three lists are cleared before refilling so that visits, userNames and typeNames
        // keep matching indexes.
        visits.clear();
        userNames.clear();
        typeNames.clear();
        visits.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            userNames.add(PinyinUtil.toPinyin(list.get(i).getUser_name()));
            typeNames.add(PinyinUtil.toPinyin(list.get(i).getType()));
        }
        if (list != null || list.size() > 0) {
            edActivityQuestionnaireSearch.addTextChangedListener(new SearchTextWatcher());
        }
        // Running the watcher by hand applies any keyword already typed to the fresh data, so the
        // adapter gets either the filtered list or the full one. The method then returns the
        // adapter's data, so its result follows the current search.
        new SearchTextWatcher().onTextChanged(edActivityQuestionnaireSearch.getText(), 0, 0, 0);
        return adapter.getData();
    }


    @Override
    protected void onRightClick() {
        startActivity(new Intent(this, QuestionnaireSendActivity.class));
    }

    @Subscribe
    public void onRefreshEvent(VisitForm event) {
        loadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Spaces are also removed from inside the keyword. For example, " li  ming " becomes
            // "liming", which can then match the pinyin form of a name.
            String keyword = s.toString().trim();
            keyword = keyword.replaceAll(" ", "");
            filteredVisits.clear();
            if (keyword.length() > 0) {
                for (int i = 0; i < visits.size(); i++) {
                    // An entry with any empty field or empty pinyin form is skipped while a
                    // keyword is active, even if another of its fields would match.
                    if (TextUtils.isEmpty(visits.get(i).getUser_name())
                            || TextUtils.isEmpty(visits.get(i).getSend_time())
                            || TextUtils.isEmpty(visits.get(i).getType())
                            || TextUtils.isEmpty(typeNames.get(i))
                            || TextUtils.isEmpty(userNames.get(i))) {
                        continue;
                    }
                    // Matching is a case-sensitive substring test on the user name, send time and
                    // type and on the two pinyin forms; a hit in any one of them is enough.
                    if (visits.get(i).getUser_name().indexOf(keyword) >= 0
                            || visits.get(i).getSend_time().indexOf(keyword) >= 0
                            || visits.get(i).getType().indexOf(keyword) >= 0
                            || userNames.get(i).indexOf(keyword) >= 0
                            || typeNames.get(i).indexOf(keyword) >= 0) {
                        filteredVisits.add(visits.get(i));
                    }
                }
                adapter.setNewData(filteredVisits);
            } else {
                // An empty keyword, including one made only of spaces, restores the complete list.
                adapter.setNewData(visits);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_questionnaire;
    }
}
