/*
 * Binds examination rows that show a labelled name and a labelled date. Views are looked up once
 * per holder and reused.
 */
package com.soltebex.sdfey_hospital.patient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalveno.frame.listview.adapter.BaseListAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.Examine;

import java.util.List;

public class ExamineAdapter extends BaseListAdapter<Examine> {

    public ExamineAdapter(Context context, List<Examine> list) {
        super(context, list);
    }

    @Override
    public void bindView(CViewHolder holder, Examine entity, int position) {
        holder.textView_1.setText(TextUtils.concat("检查名称：", entity.getCheckNam()));
        // Keeps only the first 10 characters of the date, which is the yyyy-MM-dd part of a
        // timestamp in that form. getDate must be at least 10 characters long.
        holder.textView_2.setText(TextUtils.concat("检查时间：", entity.getDate().substring(0, 10)));
    }

    @Override
    protected void initViewHolder(CViewHolder holder, View convertView) {
        holder.textView_1 = (TextView) convertView.findViewById(R.id.tv_name);
        holder.textView_2 = (TextView) convertView.findViewById(R.id.tv_time);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_examine;
    }
}
