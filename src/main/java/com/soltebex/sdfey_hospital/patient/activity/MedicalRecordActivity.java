/*
 * Lists the sections of an in-patient's case history and opens one in detail on tap.
 * BaseListActivity drives the cycle: createRequest builds the query from the in-hospital number
 * passed as key_1, parseResponse turns the answer into a fixed list of Model rows, and
 * createAdapter shows them through ToolAdapter.
 */
package com.soltebex.sdfey_hospital.patient.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveno.frame.base.ApiResult;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseListActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.model.CaseHistory;
import com.soltebex.sdfey_hospital.model.Model;
import com.soltebex.sdfey_hospital.patient.adapter.ToolAdapter;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordActivity extends BaseListActivity<Model> {

    @Override
    protected void setupContent() {
        titleView.setText(R.string.query_medical_record);
        addDividerDecoration();
        // The tapped row's Model is passed whole to CaseDetailActivity as key_1. The position
        // indexes the adapter, so it follows the order that parseResponse builds.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MedicalRecordActivity.this, CaseDetailActivity.class);
                intent.putExtra("key_1", (Model) adapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected BaseQuickAdapter<Model, BaseViewHolder> createAdapter(List<Model> list) {
        return new ToolAdapter(list);
    }

    @Override
    protected TokenRequest createRequest() {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/patient/case");
        request.putParam("in_patient_no", getIntent().getStringExtra("key_1"));
        return request;
    }

    @Override
    protected List<Model> parseResponse(ApiResult apiResult) {
        // Always yields twelve rows in a fixed order, one per record type, whatever the response
        // contains.
        CaseHistory caseHistory = apiResult.getObject("data", CaseHistory.class);
        List<Model> list = new ArrayList<>();
        list.add(new Model("首次病程记录", caseHistory.getScbcl()));
        list.add(new Model("病程记录", caseHistory.getBcjl()));

        // The three diagnoses are appended to the admission record's own list, after its existing
        // entries, each as a heading line followed by its value. The admission record row
        // therefore also shows the revised, preliminary and admission diagnoses, in that order.
        caseHistory.getRyjl().add("修正诊断\n" + caseHistory.getXzzd());
        caseHistory.getRyjl().add("初步诊断\n" + caseHistory.getCbzd());
        caseHistory.getRyjl().add("入院诊断\n" + caseHistory.getRyzd());
        list.add(new Model("入院记录", caseHistory.getRyjl()));
        list.add(new Model("出院记录", caseHistory.getCyjl()));
        list.add(new Model("转入记录", caseHistory.getZrjl()));

        list.add(new Model("转出记录", caseHistory.getZcjj()));
        list.add(new Model("手术记录", caseHistory.getSsjl()));
        list.add(new Model("转院记录", caseHistory.getZyjl()));
        list.add(new Model("住院病历", caseHistory.getEmr()));
        list.add(new Model("会诊记录", caseHistory.getHzjl()));
        list.add(new Model("术前小结", caseHistory.getSqxj()));
        list.add(new Model("死亡记录", caseHistory.getSwjl()));
        return list;
    }
}
