/*
 * Lets the user tick doctors, grouped by department, in an expandable list, and hands the
 * selection back through EventBus. The department list and the per-department doctor lists live in
 * static fields, so reopening the screen reuses the same objects and keeps earlier ticks until
 * SurveySendActivity nulls them in its onDestroy. On first open the lists are filled from the
 * local cache and shown at once. A network fetch then replaces them and refreshes the cache. The
 * right-hand button collects the ticked doctors and posts them along with both lists.
 */
package com.soltebex.sdfey_hospital.tool.survey.activity;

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
import com.soltebex.sdfey_hospital.model.SurveyContactDept;
import com.soltebex.sdfey_hospital.model.SurveyContactDoctor;
import com.soltebex.sdfey_hospital.tool.survey.adapter.ContactSelectAdapter;
import com.soltebex.sdfey_hospital.tool.survey.event.SurveyContactList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SurveyContactActivity extends BaseActivity {

    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    private ContactSelectAdapter adapter;

    /**
     * doctorGroups.get(i) holds the doctors of deptList.get(i), so both lists must always be
     * filled in the same order; SurveySendActivity sets both to null to force a fresh load.
     */
    public static List<SurveyContactDept> deptList;
    public static List<List<SurveyContactDoctor>> doctorGroups;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_contact;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        titleView.setText(getString(R.string.select_contact));
        rightTextView.setText("确定");
        rightTextView.setVisibility(View.VISIBLE);
        // Null lists mean there is no kept selection. Empty lists are built and handed to the
        // adapter by reference, so the later clear and add calls in loadContacts show up after
        // notifyDataSetChanged.
        if (deptList == null || doctorGroups == null) {
            deptList = new ArrayList<>();
            doctorGroups = new ArrayList<>();

            List<SurveyContactDept> depts = ListCache.loadSurveyContactDepts(this);
            if (depts != null) {
                for (int i = 0; i < depts.size(); i++) {
                    doctorGroups.add(depts.get(i).getDoctors());
                }

                deptList.addAll(depts);

            }
            adapter = new ContactSelectAdapter(this, deptList, doctorGroups);
            expandableListView.setAdapter(adapter);
            loadContacts();
        } else {
            // Lists kept from an earlier visit are rebound without a network load, so earlier
            // ticks stay visible.
            adapter = new ContactSelectAdapter(this, deptList, doctorGroups);
            expandableListView.setAdapter(adapter);
        }
    }

    @Override
    protected void onRightClick() {
        // Scans every group in department order. For example, one ticked doctor in each of two
        // departments gives a two-item list.
        List<SurveyContactDoctor> doctors = new ArrayList<>();
        for (List<SurveyContactDoctor> items : doctorGroups) {
            for (SurveyContactDoctor doctor : items) {
                if (doctor.isChecked()) {
                    doctors.add(doctor);
                }
            }
        }
        EventBus.getDefault().post(new SurveyContactList(doctors, deptList, doctorGroups));
        // Under EventBus's default posting mode, SurveySendActivity's subscriber runs inside this
        // post call, before the screen closes.
        finish();
    }

    private void loadContacts() {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/visit/contact.jsp");
        request.putParam("act", "hospital");
        request.addTokenParam();
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                List<SurveyContactDept> depts = result.getList("depts", new TypeToken<List<SurveyContactDept>>() {
                });
                // Both lists are emptied together and refilled together so they stay
                // index-aligned. If the response has no depts, the screen is left empty.
                doctorGroups.clear();
                deptList.clear();
                if (depts != null) {
                    // 去掉没有医生的科室
                    for (Iterator<SurveyContactDept> iterator = depts.iterator(); iterator.hasNext(); ) {
                        SurveyContactDept dept = iterator.next();
                        if (dept.getDoctors().size() == 0) {
                            iterator.remove();
                        }
                    }

                    // Example: three departments where the second has no doctors leave two, and
                    // doctorGroups gets the first and third departments' doctor lists in that
                    // order.
                    for (int i = 0; i < depts.size(); i++) {
                        doctorGroups.add(depts.get(i).getDoctors());
                    }

                    deptList.addAll(depts);
                }

                adapter.notifyDataSetChanged();
                // Saves the filtered list, or null when the response had none, under the
                // survey_contact key.
                ListCache.saveList(SurveyContactActivity.this, "survey_contact", depts);
            }

            @Override
            public void onError(ApiResult result) {
                // On error the server message is shown and any cached contacts stay on screen.
                ToastUtil.showMessage(SurveyContactActivity.this, result.getMessage());
            }
        });
    }

}
