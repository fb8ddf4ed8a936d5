/*
 * Shows a list of plain strings, one per row, each put into the single text view of the case item
 * layout.
 */
package com.soltebex.sdfey_hospital.patient.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;

import java.util.List;

/**
 * CaseAdapter
 */
public class CaseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CaseAdapter(List<String> data) {
        super(R.layout.list_item_case, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item string is used as it is, with no trimming or null handling.
        helper.setText(R.id.tv_text, item);
    }
}
