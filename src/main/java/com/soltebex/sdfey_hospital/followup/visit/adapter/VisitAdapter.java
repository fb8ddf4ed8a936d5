/*
 * Fills one row of a visit list for each VisitBean: the name, type and check time, a state label
 * from the isconfirmed code, a coloured came or not-came badge, and an avatar. The avatar starts
 * as a gender icon taken from the ID card number, and is replaced by the remote picture when the
 * bean has one.
 */
package com.soltebex.sdfey_hospital.followup.visit.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveno.frame.util.IdCardUtil;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.adapter.ItemListAdapter;
import com.soltebex.sdfey_hospital.common.util.ImageLoader;
import com.soltebex.sdfey_hospital.model.VisitBean;

import java.util.List;

public class VisitAdapter extends ItemListAdapter<VisitBean> {

    private Context context;

    public VisitAdapter(Context context, int layoutResId, List<VisitBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitBean item) {
        helper.setText(R.id.tv_visit_name, item.getUser_name());
        helper.setText(R.id.tv_visit_type, item.getType());
        helper.setText(R.id.tv_visit_time, item.getCheck_time());
        // Codes 3 and 4 both show the arrived label.
        switch (item.getIsconfirmed()) {
            case 0:
                helper.setText(R.id.tv_visit_state, "未确认");
                break;
            case 1:
                helper.setText(R.id.tv_visit_state, "已确认");
                break;
            case 3:
            case 4:
                helper.setText(R.id.tv_visit_state, "已到达");
                break;
            case 5:
                helper.setText(R.id.tv_visit_state, "没法来");
                break;
        }
        // Only code 4 gets the green came badge; code 3 shows the arrived label but the blue
        // badge.
        if (item.getIsconfirmed() == 4) {
            helper.setText(R.id.tv_visit_confirm, "已来院");
            helper.setBackgroundRes(R.id.tv_visit_confirm, R.drawable.tv_visit_state_green);
            ((TextView) helper.getView(R.id.tv_visit_confirm)).setTextColor(ContextCompat.getColor(context,
                    R.color.activity_visit_detail_text_green));
        } else {
            helper.setText(R.id.tv_visit_confirm, "未来院");
            helper.setBackgroundRes(R.id.tv_visit_confirm, R.drawable.tv_visit_state_blue);
            ((TextView) helper.getView(R.id.tv_visit_confirm)).setTextColor(ContextCompat.getColor(context,
                    R.color.activity_visit_detail_text_blue));
        }

        String card = item.getCard_number();
        // Numbers of 15 characters or more reach getGender, and any result other than "M" picks
        // the girl icon. Missing or shorter numbers get no image at all, which also clears a
        // picture left over from a reused row.
        if (card != null && card.length() >= 15) {
            String sexStr = IdCardUtil.getGender(card);
            if (sexStr.equals("M")) {
                helper.setImageResource(R.id.iv_visit_avatar, R.mipmap.icon_avatar_boy);
            } else {
                helper.setImageResource(R.id.iv_visit_avatar, R.mipmap.icon_avatar_girl);
            }
        } else {
            ((ImageView) helper.getView(R.id.iv_visit_avatar)).setImageDrawable(null);
        }

        // Runs after the gender icon is set, so a loaded picture replaces it.
        if (item.getAvatar() != null)
            ImageLoader.loadAvatar(context, (ImageView) helper.getView(R.id.iv_visit_avatar),item.getAvatar());

        // Taps on the phone icon go to the adapter's child-click listener rather than to the row
        // click.
        helper.addOnClickListener(R.id.iv_visit_tel);
    }
}
