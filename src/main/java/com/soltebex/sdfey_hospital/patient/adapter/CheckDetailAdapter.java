/*
 * Binds the result items of one check into rows that show name, reference value, the result text
 * with unit, and a background tint for abnormal values. The tint is chosen from the abnormal
 * marker, so high, low and normal rows can be told apart at a glance.
 */
package com.soltebex.sdfey_hospital.patient.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.CheckDetail;

import java.util.List;

public class CheckDetailAdapter extends BaseQuickAdapter<CheckDetail.ExamineBean.ItemsBean, BaseViewHolder> {
    public CheckDetailAdapter(List<CheckDetail.ExamineBean.ItemsBean> data) {
        super(R.layout.list_item_check_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckDetail.ExamineBean.ItemsBean item) {
        helper.setText(R.id.tv_title, item.getItem_name())
                .setText(R.id.tv_reference, item.getReference_value());
        // With a non-empty unit the result shows as value, a space, the marker, then the unit on a
        // new line. Without a unit, value and marker are joined with no space.
        if (item.getUnit() != null && item.getUnit().length() > 0) {
            helper.setText(R.id.tv_result, item.getInspection_person() + " " + item.getAbnormal() + "\n" + item.getUnit());
        } else {
            helper.setText(R.id.tv_result, item.getInspection_person() + item.getAbnormal());
        }
        // The background is set in every branch, including the white default. Recycled rows could
        // otherwise keep the tint from an abnormal item they showed earlier.
        if ("↑".equals(item.getAbnormal())) {
            helper.setBackgroundColor(R.id.ll_item, mContext.getResources().getColor(R.color.bg_high));
        } else if ("↓".equals(item.getAbnormal())) {
            helper.setBackgroundColor(R.id.ll_item, mContext.getResources().getColor(R.color.bg_low));
        } else {
            helper.setBackgroundColor(R.id.ll_item, mContext.getResources().getColor(android.R.color.white));
        }
    }
}
