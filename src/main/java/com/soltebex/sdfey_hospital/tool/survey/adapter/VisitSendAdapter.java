/*
 * Binds each Visit to a simple row that shows only its title and send time, using the
 * list_item_visit_send layout.
 */
package com.soltebex.sdfey_hospital.tool.survey.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.adapter.ItemListAdapter;
import com.soltebex.sdfey_hospital.model.Visit;

import java.util.List;

public class VisitSendAdapter extends ItemListAdapter<Visit> {
    public VisitSendAdapter(List<Visit> data) {
        super(R.layout.list_item_visit_send, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Visit item) {
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getSend_time());
    }
}
