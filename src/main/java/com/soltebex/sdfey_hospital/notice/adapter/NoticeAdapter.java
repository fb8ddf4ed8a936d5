/*
 * Fills each row of the notice list with the title and send time, plus a status label derived from
 * is_confirmed.
 */
package com.soltebex.sdfey_hospital.notice.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.adapter.ItemListAdapter;
import com.soltebex.sdfey_hospital.model.Notice;

import java.util.List;

public class NoticeAdapter extends ItemListAdapter<Notice> {

    public NoticeAdapter(List<Notice> data) {
        super(R.layout.list_item_receive_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_send_time, item.getSend_time());
        // "0" shows a pending label in the primary color, and "1" shows a confirmed label in gray.
        if (!TextUtils.isEmpty(item.getIs_confirmed())) {
            if (item.getIs_confirmed().equals("0")) {
                helper.setText(R.id.tv_confirm, "待确认");
                helper.setTextColor(R.id.tv_confirm, mContext.getResources().getColor(R.color.colorPrimary));
            } else if (item.getIs_confirmed().equals("1")) {
                helper.setText(R.id.tv_confirm, "已确认");
                helper.setTextColor(R.id.tv_confirm, mContext.getResources().getColor(R.color.gray));
            }
        }else {
            // Rows are reused, so the label is cleared explicitly; without this, a previous item's
            // status would stay visible.
            helper.setText(R.id.tv_confirm,"");
        }

    }
}
