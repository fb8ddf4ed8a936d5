/*
 * Binds each Plan's time and content into the two text views of a plan list row.
 */
package com.soltebex.sdfey_hospital.home.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.adapter.ItemListAdapter;
import com.soltebex.sdfey_hospital.model.Plan;

import java.util.List;

/**
 * 病房计划列表：日期和计划内容
 */
public class PlanAdapter extends ItemListAdapter<Plan> {

    public PlanAdapter(List<Plan> dataList) {
        super(R.layout.list_item_plan, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Plan item) {
        // The setters return the holder, so both texts are set in one chained call.
        helper.setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_content, item.getContent());
    }
}
