/*
 * Binds check report rows with the shared item list adapter. Each row shows the report name
 * without the 【】 brackets, and a labelled report time.
 */
package com.soltebex.sdfey_hospital.patient.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.adapter.ItemListAdapter;
import com.soltebex.sdfey_hospital.model.Check;

import java.util.List;

/**
 * CheckAdapter
 */
public class CheckAdapter extends ItemListAdapter<Check> {

    public CheckAdapter(List<Check> data) {
        super(R.layout.list_item_check, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Check item) {
        // Every 【 and 】 is removed wherever it appears, so "【A】B" shows as "AB". getBgdmc must be
        // non-null.
        helper.setText(R.id.check_title, item.getBgdmc().replace("【", "").replace("】", ""))
                .setText(R.id.check_time, "报告时间：" + item.getBgsj());
    }
}
