/*
 * Binds each VisitBean to a questionnaire row. The row shows the user name and type, a time and
 * feedback icon chosen by the confirm status, and an avatar picked from the gender in the ID card
 * number, which is replaced by the loaded image when an avatar is present. It also registers the
 * phone icon so the list's child-click callback receives taps on it.
 */
package com.soltebex.sdfey_hospital.followup.questionnaire.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveno.frame.util.IdCardUtil;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.adapter.ItemListAdapter;
import com.soltebex.sdfey_hospital.common.util.ImageLoader;
import com.soltebex.sdfey_hospital.model.VisitBean;

import java.util.List;

/**
 * 问卷adapter
 */
public class QuestionnaireAdapter extends ItemListAdapter<VisitBean> {

    private Context context;

    public QuestionnaireAdapter(Context context, int layoutResId, List<VisitBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitBean item) {
        helper.setText(R.id.tv_questionnaire_name, item.getUser_name());
        helper.setText(R.id.tv_questionnaire_type, item.getType());
        helper.setText(R.id.tv_questionnaire_time, item.getSend_time());

        // Only a status of 3 shows the reconfirmed time and the feedback icon; every other value
        // shows the send time and the unfeedback icon.
        if (item.getIsconfirmed() == 3) {
            helper.setText(R.id.tv_questionnaire_time, item.getReconfirmed_time());
            helper.setImageResource(R.id.iv_questionnaire_confirm, R.mipmap.survey_feedback);
        }else {
            helper.setText(R.id.tv_questionnaire_time, item.getSend_time());
            helper.setImageResource(R.id.iv_questionnaire_confirm, R.mipmap.survey_unfeedback);
        }
        String card = item.getCard_number();
        // Cards shorter than 15 characters, or missing, skip the gender lookup. A gender of "M"
        // gets the boy avatar, and any other result gets the girl avatar.
        if (card != null && card.length() >= 15) {
            if (IdCardUtil.getGender(card).equals("M")) {
                helper.setImageResource(R.id.iv_questionnaire_avatar, R.mipmap.icon_avatar_boy);
            } else {
                helper.setImageResource(R.id.iv_questionnaire_avatar, R.mipmap.icon_avatar_girl);
            }
        } else {
            ((ImageView) helper.getView(R.id.iv_questionnaire_avatar)).setImageDrawable(null);
        }
        // When an avatar is present, the loaded image draws over the gender placeholder set above.
        if (item.getAvatar() != null) {
            ImageLoader.loadAvatar(context, (ImageView) helper.getView(R.id.iv_questionnaire_avatar), item.getAvatar());
        }
        helper.addOnClickListener(R.id.iv_questionnaire_tel);

    }
}
