package com.soltebex.sdfey_hospital.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Subclasses must implement convert for each item. layoutResId and data are passed straight to BaseQuickAdapter.
 */
public abstract class ItemListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public ItemListAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected abstract void convert(BaseViewHolder helper, T item);

}
