/*
 * Binds drug cost records into list rows. A shared helper swaps in a placeholder string resource
 * wherever a field is null or empty.
 */
package com.soltebex.sdfey_hospital.patient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalveno.frame.listview.adapter.BaseListAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.DrugRecord;

import java.util.List;

public class DrugRecordAdapter extends BaseListAdapter<DrugRecord> {

    public DrugRecordAdapter(Context context, List<DrugRecord> list) {
        super(context, list);
    }

    /**
     * A null or empty value shows R.string.empty_string. Anything else is set as it is.
     */
    public void setTextOrEmpty(TextView textView, String value) {
        if (TextUtils.isEmpty(value)) {
            textView.setText(R.string.empty_string);
        } else {
            textView.setText(value);
        }
    }

    @Override
    public void bindView(CViewHolder holder, DrugRecord drugRecord, int position) {
        setTextOrEmpty(holder.textView_1, drugRecord.getCost_type());
        setTextOrEmpty(holder.textView_3, drugRecord.getUnivalent());
        setTextOrEmpty(holder.textView_4, drugRecord.getUse_count());
        setTextOrEmpty(holder.textView_5, drugRecord.getSingle_total_cost());
        // The "姓名:" prefix makes this argument never empty, so this row never shows the
        // placeholder.
        setTextOrEmpty(holder.textView_6, "姓名:" + drugRecord.getPatient_name());
        // Takes characters 11 through 18, which is eight characters. For a yyyy-MM-dd HH:mm:ss
        // value that gives the HH:mm:ss part. cost_time must be non-null and at least 19
        // characters long, and this check runs before the helper's empty check.
        setTextOrEmpty(holder.textView_7, drugRecord.getCost_time().substring(11, 19));
    }

    @Override
    protected void initViewHolder(CViewHolder holder, View convertView) {
        holder.textView_1 = (TextView) convertView.findViewById(R.id.tv_medicine_name);
        holder.textView_3 = (TextView) convertView.findViewById(R.id.tv_unit_price);
        holder.textView_4 = (TextView) convertView.findViewById(R.id.tv_amount);
        holder.textView_5 = (TextView) convertView.findViewById(R.id.tv_total_price);
        holder.textView_6 = (TextView) convertView.findViewById(R.id.tv_execute_username);
        holder.textView_7 = (TextView) convertView.findViewById(R.id.tv_execute_time);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_drug_record;
    }
}
