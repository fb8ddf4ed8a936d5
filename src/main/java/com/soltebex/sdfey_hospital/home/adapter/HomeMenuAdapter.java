/*
 * Fills the home menu's grid cells from CommonModel entries, each a single text view with its icon
 * above its name.
 */
package com.soltebex.sdfey_hospital.home.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.adapter.ItemListAdapter;
import com.soltebex.sdfey_hospital.common.model.CommonModel;

import java.util.List;

/**
 * 首页菜单：图标在上、名称在下的九宫格
 */
public class HomeMenuAdapter extends ItemListAdapter<CommonModel> {

    public HomeMenuAdapter(List<CommonModel> dataList) {
        super(R.layout.grid_item_home_menu, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonModel item) {
        TextView nameView = helper.getView(R.id.tv_menu_name);
        // The title is an int passed to setText, so it is used as a string resource id.
        nameView.setText(item.getTitle());
        // The icon becomes the top compound drawable so it sits above the name; the zeros leave
        // the other sides empty.
        nameView.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
    }
}
