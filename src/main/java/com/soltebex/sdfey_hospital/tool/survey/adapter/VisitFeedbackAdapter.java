package com.soltebex.sdfey_hospital.tool.survey.adapter;

import android.widget.ImageView;

import com.chad.library.a.a.c_2;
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
    protected void convert(c_2 holder, Visit item) {
        ImageLoader.loadAvatar(b_4, (ImageView) holder.d(R.id.iv_avatar), item.getAvatar());
        // The sender name is shown after the fixed label "发送人：".
        holder.a(R.id.tv_name, "发送人：" + item.getUser_name())
                .a(R.id.tv_operation, item.getType())
                .a(R.id.tv_time, item.getSend_time());
        // Only confirmation state 3 shows the feedback icon; every other value shows the
        // not-fed-back icon.
        if (item.getIsconfirmed() == 3)
            holder.b(R.id.iv_feedback, R.mipmap.survey_feedback);
        else holder.b(R.id.iv_feedback, R.mipmap.survey_unfeedback);
    }
}
