/*
 * Lets the user pick follow-up contacts from an expandable list of groups. If the caller passes
 * groupData and childData extras, they are shown as given. Otherwise the cached contacts are shown
 * at once and then replaced by a fresh server response, which is cached again. Confirming collects
 * every checked contact and posts it in a ContactEvent together with both lists, then closes the
 * screen.
 */
package com.soltebex.sdfey_hospital.followup.questionnaire.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.ListCache;
import com.soltebex.sdfey_hospital.followup.questionnaire.adapter.ContactExpandableAdapter;
import com.soltebex.sdfey_hospital.followup.questionnaire.event.ContactEvent;
import com.soltebex.sdfey_hospital.model.VisitContact;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuestionnaireContactActivity extends BaseActivity {

    /**
     * childData runs parallel to groupData: index i holds the contact list of group i, taken from
     * getContact.
     */
    public List<VisitContact> groupData;
    public List<List<VisitContact.ContactBean>> childData;
    private ContactExpandableAdapter adapter;

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        titleView.setText(getString(R.string.select_contact));
        rightTextView.setText("确定");
        rightTextView.setVisibility(View.VISIBLE);
        groupData = (List<VisitContact>) getIntent().getSerializableExtra("groupData");
        childData = (List<List<VisitContact.ContactBean>>) getIntent().getSerializableExtra("childData");
        // When both extras are present, no network request is made, so the contacts and their
        // checked state are the ones passed in.
        if (groupData != null && childData != null) {
            adapter = new ContactExpandableAdapter(QuestionnaireContactActivity.this, groupData, childData);
            expandableListView.setAdapter(adapter);
        } else {
            groupData = new ArrayList<>();
            childData = new ArrayList<>();
            List<VisitContact> list = ListCache.loadVisitContacts(QuestionnaireContactActivity.this);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // The child lists are filled before the groups, but both follow the same order
                    // as the cached list, so the indexes match.
                    childData.add(list.get(i).getContact());
                }
                groupData.addAll(list);
            }
            adapter = new ContactExpandableAdapter(QuestionnaireContactActivity.this, groupData, childData);
            expandableListView.setAdapter(adapter);
            loadContacts();
        }

    }

    @Override
    protected void onRightClick() {
        List<VisitContact.ContactBean> list = new ArrayList<>();
        // Checked contacts are gathered group by group, in list order. The full group and child
        // lists travel with the event, so the selection state can be shown again later.
        for (List<VisitContact.ContactBean> item : childData) {
            for (VisitContact.ContactBean bean : item) {
                if (bean.isChecked()) {
                    list.add(bean);
                }
            }
        }
        EventBus.getDefault().post(new ContactEvent(list, groupData, childData));
        finish();
    }



    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;

    private void loadContacts() {
       TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/visit/contact.jsp");
       request.addTokenParam();

       TokenResponseHandler handler = new TokenResponseHandler();
       handler.send(this, request, new ResponseCallback() {
           @Override
           public void onSuccess(ApiResult result) {
               List<VisitContact> list = result.getList("contacts", new TypeToken<List<VisitContact>>() {
               });
               // Both lists are emptied and refilled in place, so they stay the same objects the
               // adapter was built with; notifyDataSetChanged then redraws it.
               childData.clear();
               groupData.clear();
               if (list != null) {
                   for (int i = 0; i < list.size(); i++) {
                       childData.add(list.get(i).getContact());
                   }
                   groupData.addAll(list);
               }
               adapter.notifyDataSetChanged();
               ListCache.saveList(QuestionnaireContactActivity.this, "visit_contact", list);
           }

           @Override
           public void onFailure(ApiResult result) {
               // On failure only a toast is shown, and any cached contacts stay on screen.
               ToastUtil.showMessage(QuestionnaireContactActivity.this, result.getMessage());

           }
       });
   }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_contact;
    }
}
