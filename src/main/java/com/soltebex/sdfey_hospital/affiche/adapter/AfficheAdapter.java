/*
 * A list adapter for notices that shows each notice's title and the first 16 characters of its
 * time.
 */
package com.soltebex.sdfey_hospital.affiche.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.adapter.ItemListAdapter;
import com.soltebex.sdfey_hospital.model.Affiche;

import java.util.List;

/**
 * 公告适配器
 */
public class AfficheAdapter extends ItemListAdapter<Affiche> {

    public AfficheAdapter(List<Affiche> data) {
        super(R.layout.list_item_affiche, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Affiche item) {
        // getTime must return at least 16 characters; a shorter string makes substring throw
        // StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getTime().substring(0, 16));
    }

}
