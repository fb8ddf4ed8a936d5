/*
 * Shows a list of drug record times, one per row, writing each cost_time string into the item's
 * text view.
 */
package com.soltebex.sdfey_hospital.patient.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.DrugRecordTime;

import java.util.List;

/**
 * DrugRecordTimeAdapter
 */

public class DrugRecordTimeAdapter extends BaseQuickAdapter<DrugRecordTime, BaseViewHolder> {

    public DrugRecordTimeAdapter(List<DrugRecordTime> list) {
        super(R.layout.drug_record_time, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugRecordTime item) {
        // The time string is shown exactly as received, with no formatting.
        helper.setText(R.id.text, item.getCost_time());
    }
}
