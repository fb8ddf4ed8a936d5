/*
 * Shows tool entries as a list, one title per row, using the tool item layout.
 */
package com.soltebex.sdfey_hospital.patient.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.Model;

import java.util.List;

/**
 * ToolAdapter
 */
public class ToolAdapter extends BaseQuickAdapter<Model, BaseViewHolder> {

    public ToolAdapter(List<Model> data) {
        super(R.layout.list_item_tool, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Model item) {
        // Only the model's title is bound; its other fields are not shown.
        helper.setText(R.id.tv_tool_name, item.getTitle());
    }
}
