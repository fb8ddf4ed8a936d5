/*
 * Binds examination detail rows that show the findings and the conclusion text. Both are trimmed
 * before display.
 */
package com.soltebex.sdfey_hospital.patient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalveno.frame.listview.adapter.BaseListAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.ExamineDetail;

import java.util.List;

public class ExamineDetailAdapter extends BaseListAdapter<ExamineDetail> {

    public ExamineDetailAdapter(Context context, List<ExamineDetail> list) {
        super(context, list);
    }

    @Override
    public void bindView(CViewHolder holder, ExamineDetail detail, int position) {
        // trim removes leading and trailing whitespace only. Both getters must return non-null
        // values.
        holder.textView_1.setText(detail.getCheckLook().trim());
        holder.textView_2.setText(detail.getConclusion().trim());
    }

    @Override
    protected void initViewHolder(CViewHolder holder, View convertView) {
        holder.textView_1 = (TextView) convertView.findViewById(R.id.tv_check_look);
        holder.textView_2 = (TextView) convertView.findViewById(R.id.tv_check_result);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_examine_detail;
    }
}
