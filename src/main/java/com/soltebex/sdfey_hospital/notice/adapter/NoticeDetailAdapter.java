/*
 * Renders the receiver list on the notice detail screen. initViewHolder finds tv_receiver and
 * tv_status in each list_item_send_detail row, and bindView writes the receiver's name and a
 * confirmation label into them.
 */
package com.soltebex.sdfey_hospital.notice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalveno.frame.listview.adapter.BaseListAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.NoticeDetail;

import java.util.List;

public class NoticeDetailAdapter extends BaseListAdapter<NoticeDetail> {

    public NoticeDetailAdapter(Context context, List<NoticeDetail> data) {
        super(context, data);
    }

    @Override
    public void bindView(CViewHolder holder, NoticeDetail data, int position) {
        holder.textView_1.setText(data.getName());
        // Only 0 counts as unconfirmed and is shown in red; every other value, including
        // negatives, is shown as confirmed in gray.
        if (data.getIs_confirmed() == 0){
            holder.textView_2.setText("未确认");
            holder.textView_2.setTextColor(context.getResources().getColor(R.color.holo_red_light));
        }else{
            holder.textView_2.setText("已确认");
            holder.textView_2.setTextColor(context.getResources().getColor(R.color.gray));
        }
    }

    /**
     * Stores the two TextViews in the holder's textView_1 and textView_2 slots, which bindView
     * reads back for that row.
     */
    @Override
    protected void initViewHolder(CViewHolder holder, View convertView) {
        holder.textView_1 = (TextView) convertView.findViewById(R.id.tv_receiver);
        holder.textView_2 = (TextView) convertView.findViewById(R.id.tv_status);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_send_detail;
    }
}
