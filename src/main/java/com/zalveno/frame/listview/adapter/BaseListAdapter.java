/*
 * Base adapter for a list of one item type: getView builds or reuses a row and caches a
 * CViewHolder in the row's tag, so initViewHolder runs once per created row and bindView runs on
 * every display. Subclasses supply the layout id, the view lookup and the binding; a null item
 * list shows as an empty list.
 */
package com.zalveno.frame.listview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalveno.frame.listview.model.CViewHolder;

import java.util.List;

/**
 * 只含有一种数据类型的Adapter基类
 *
 * @param <V>
 */
public abstract class BaseListAdapter<V> extends BaseAdapter {
    protected List<V> items;
    protected Context context;
    private LayoutInflater inflater;

    public BaseListAdapter(Context context, List<V> items) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected abstract int getLayoutId();

    /**
     * 用于初始化非空Item的控件，类似findViewById操作
     *
     * @param holder 控件容器
     * @param view   view
     */
    protected abstract void initViewHolder(CViewHolder holder, View view);

    /**
     * 数据加载
     *
     * @param holder
     * @param item     当前数据项
     * @param position 位置
     */
    public abstract void bindView(CViewHolder holder, V item, int position);

    public View getFallbackView() {
        return null;
    }

    public View createView(int position, View convertView, ViewGroup parent) {
        View view;
        CViewHolder holder;
        if (convertView == null) {
            holder = new CViewHolder();
            // A layout id of zero or less skips inflation and takes the row from getFallbackView,
            // which a subclass must then override to return a non-null view.
            if (getLayoutId() > 0)
                view = inflater.inflate(getLayoutId(), parent, false);
            else
                view = getFallbackView();
            initViewHolder(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            // A reused row already carries the holder set when it was created, so no view lookups
            // are repeated.
            holder = (CViewHolder) view.getTag();
        }
        bindView(holder, items.get(position), position);
        return view;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return createView(i, view, viewGroup);
    }
}
