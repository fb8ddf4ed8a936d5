/*
 * Fills each literature row with its creator, time, category and name.
 */
package com.soltebex.sdfey_hospital.exam.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.adapter.ItemListAdapter;
import com.soltebex.sdfey_hospital.model.Literature;

import java.util.List;

public class LiteratureAdapter extends ItemListAdapter<Literature> {

    public LiteratureAdapter(List<Literature> list) {
        super(R.layout.list_item_literature, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Literature item) {
        // The time is shown as given, while the creator, category and name each get a fixed
        // caption in front.
        helper.setText(R.id.tv_literature_creator, "创建人：" + item.getAuthor())
                .setText(R.id.tv_literature_time, item.getTime())
                .setText(R.id.tv_literature_category, "文献类别：" + item.getType())
                .setText(R.id.tv_literature_name, "文献名称：" + item.getName());

    }
}
