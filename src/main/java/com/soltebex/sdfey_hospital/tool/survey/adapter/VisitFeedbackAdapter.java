/*
 * Binds each Visit to a row showing the sender's avatar, prefixed name, operation type and send
 * time, plus an icon for its feedback state.
 */
package com.soltebex.sdfey_hospital.tool.survey.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.adapter.ItemListAdapter;
import com.soltebex.sdfey_hospital.common.util.ImageLoader;
import com.soltebex.sdfey_hospital.model.Visit;

import java.util.List;

public class VisitFeedbackAdapter extends ItemListAdapter<Visit> {
    public VisitFeedbackAdapter(List<Visit> data) {
        super(R.layout.visit_ques_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Visit item) {
        // mContext comes from the base adapter; the avatar value is passed to ImageLoader as it
        // is.
        ImageLoader.loadAvatar(mContext, (ImageView) holder.getView(R.id.iv_avatar), item.getAvatar());
        holder.setText(R.id.tv_name, "发送人：" + item.getUser_name())
                .setText(R.id.tv_operation, item.getType())
                .setText(R.id.tv_time, item.getSend_time());
        // Only an isconfirmed value of exactly 3 selects the survey_feedback icon; every other
        // value gets survey_unfeedback.
        if (item.getIsconfirmed() == 3)
            holder.setImageResource(R.id.iv_feedback, R.mipmap.survey_feedback);
        else holder.setImageResource(R.id.iv_feedback, R.mipmap.survey_unfeedback);
    }
}
