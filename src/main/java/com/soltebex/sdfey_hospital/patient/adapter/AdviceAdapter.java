/*
 * Binds medical advice rows into a list item that shows a time range, a status icon, the detail,
 * the usage and frequency labels, and a flag. The view lookups are done once in initViewHolder and
 * reused in bindView.
 */
package com.soltebex.sdfey_hospital.patient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalveno.frame.listview.adapter.BaseListAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.Advice;

import java.util.List;

public class AdviceAdapter extends BaseListAdapter<Advice> {

    public AdviceAdapter(Context context, List<Advice> list) {
        super(context, list);
    }

    @Override
    protected void initViewHolder(CViewHolder holder, View convertView) {
        // The layout ids are mapped onto the holder's generic slots. bindView relies on this slot
        // order: 1 is time, 2 is detail, 3 is usage, 4 is frequency, 5 is flag.
        holder.textView_1 = (TextView) convertView.findViewById(R.id.tv_time);
        holder.textView_2 = (TextView) convertView.findViewById(R.id.tv_detail);
        holder.textView_3 = (TextView) convertView.findViewById(R.id.tv_usage);
        holder.textView_4 = (TextView) convertView.findViewById(R.id.tv_frequency);
        holder.textView_5 = (TextView) convertView.findViewById(R.id.tv_flag);
    }

    @Override
    public void bindView(CViewHolder holder, Advice advice, int position) {
        // When a dc date is present, the row shows "start  -  dc", using the first 16 characters
        // of each. Both strings therefore need at least 16 characters. A null or empty dc date
        // shows the start alone.
        String dcDate = advice.getDc_date();
        if (dcDate != null && dcDate.length() > 0) {
            holder.textView_1.setText(advice.getAdvice_time().substring(0, 16) + "  -  " + dcDate.substring(0, 16));
        } else {
            holder.textView_1.setText(advice.getAdvice_time().substring(0, 16));
        }
        // Only the exact status string "作废(停止)" gets the red clock icon; every other status gets
        // the blue one. getMo_stat must be non-null because equals is called on it.
        if (advice.getMo_stat().equals("作废(停止)")) {
            holder.textView_1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.time_red, 0, 0, 0);
        } else {
            holder.textView_1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.time_blue, 0, 0, 0);
        }
        holder.textView_2.setText(advice.getAdvice_detail());
        // A null usage name or frequency still shows the label prefix, followed by an empty value.
        holder.textView_3.setText(TextUtils.concat("用法：", advice.getUse_name() == null ? "" : advice.getUse_name()));
        holder.textView_4.setText(TextUtils.concat("频次：", advice.getDfq_cexp() == null ? "" : advice.getDfq_cexp()));
        holder.textView_5.setText(advice.getFlag());
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_advice;
    }
}
