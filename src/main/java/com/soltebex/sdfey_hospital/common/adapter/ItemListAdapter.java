package com.soltebex.sdfey_hospital.common.adapter;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;

import java.util.List;

/**
 * Subclasses must implement a for each item. layoutResId and data are passed straight to b_2.
 */
public abstract class ItemListAdapter<T> extends b_2<T, c_2> {

    public ItemListAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected abstract void a(c_2 helper, T item);

}
