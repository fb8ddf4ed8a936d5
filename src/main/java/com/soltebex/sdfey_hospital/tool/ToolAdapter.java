/*
 * Binds each CommonModel row of the tools list: its title becomes the row text, its icon the left
 * drawable and a fixed drawable the right one.
 */
package com.soltebex.sdfey_hospital.tool;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.adapter.ItemListAdapter;
import com.soltebex.sdfey_hospital.common.model.CommonModel;

import java.util.List;

public class ToolAdapter extends ItemListAdapter<CommonModel> {

    public ToolAdapter(List<CommonModel> dataList) {
        super(R.layout.list_item_tool, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonModel item) {
        TextView nameView=helper.getView(R.id.tv_tool_name);
        nameView.setText(item.getTitle());
        // Argument order is left, top, right, bottom, and a 0 means no drawable on that side.
        nameView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, R.mipmap.detail, 0);
    }
}
