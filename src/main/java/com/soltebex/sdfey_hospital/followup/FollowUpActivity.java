/*
 * Shows the follow-up tool menu as a fixed list of three entries, for patient groups,
 * questionnaires and visits, each opening its own activity when tapped. BaseListActivity supplies
 * the RecyclerView and title view. createAdapter fills the list locally, while createRequest and
 * parseResponse return null instead of describing a server call.
 */
package com.soltebex.sdfey_hospital.followup;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.util.ToastUtil;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseListActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.model.CommonModel;
import com.soltebex.sdfey_hospital.followup.patient.activity.PatientsGroupActivity;
import com.soltebex.sdfey_hospital.followup.questionnaire.activity.QuestionnaireActivity;
import com.soltebex.sdfey_hospital.followup.visit.activity.VisitActivity;
import com.soltebex.sdfey_hospital.tool.ToolAdapter;

import java.util.List;

/**
 * 随访
 *
 */
public class FollowUpActivity extends BaseListActivity<CommonModel> {

    @Override
    protected void setupContent() {
        titleView.setText(R.string.tool_followup);

        addDividerDecoration();

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An entry without a target class shows an under-construction toast instead of
                // starting an activity; all three entries here have a class.
                CommonModel model = (CommonModel) adapter.getItem(position);
                if (model.getCla() != null) {
                    startActivity(new Intent(FollowUpActivity.this, model.getCla()));
                } else {
                    ToastUtil.showMessage(FollowUpActivity.this, R.string.toast_under_construction);
                }
            }
        });
    }

    @Override
    protected BaseQuickAdapter<CommonModel, BaseViewHolder> createAdapter(List<CommonModel> list) {
        // Appends to the list the base class hands in; the order here is the display order.
        list.add(new CommonModel(R.mipmap.tool_patient, R.string.tool_patient, PatientsGroupActivity.class));
        list.add(new CommonModel(R.mipmap.tool_questionnaire, R.string.tool_questionnaire, QuestionnaireActivity.class));
        list.add(new CommonModel(R.mipmap.tool_visit, R.string.tool_visit, VisitActivity.class));
        return new ToolAdapter(list);
    }

    @Override
    protected TokenRequest createRequest() {
        // No request is built; the menu comes entirely from createAdapter.
        return null;
    }

    @Override
    protected List<CommonModel> parseResponse(ApiResult result) {
        return null;
    }
}
