/*
 * Renders each survey option from VisitDetail as a row with a letter label and the option text.
 */
package com.soltebex.sdfey_hospital.tool.survey.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.adapter.ItemListAdapter;
import com.soltebex.sdfey_hospital.model.VisitDetail;

import java.util.List;

/**
 * Shows each option's letter and its text.
 */
public class OptionAdapter extends ItemListAdapter<VisitDetail.OptionsBean> {

    /**
     * Letters are picked by row position: position 0 gets A and position 3 gets D; the table
     * covers fifteen rows.
     */
    private String[] options = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O"};

    public OptionAdapter(List<VisitDetail.OptionsBean> data) {
        super(R.layout.list_item_option, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitDetail.OptionsBean item) {
        // The letter comes from the holder's layout position, not from the item, so the labels
        // follow the row order.
        holder.setText(R.id.tv_option, options[holder.getLayoutPosition()]).setText(R.id.tv_content, item.getContent());
    }
}
