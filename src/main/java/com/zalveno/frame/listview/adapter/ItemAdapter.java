package com.zalveno.frame.listview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalveno.frame.listview.holder.ListData;
import com.zalveno.frame.listview.holder.ViewHolderBinder;

/**
 * ListView适配器抽象类
 *
 * @param <T> 提供的显示Bean实体类
 */
public abstract class ItemAdapter<T> implements ViewHolderBinder<T> {

    public ItemAdapter() {

    }

    /**
     * @param context context
     */
    public ItemAdapter(Context context) {
        // The no-arg constructor leaves context null; getItemView does not need it because the
        // caller passes the inflater.
        this.context = context;
    }

    /**
     * 上下文
     */
    public Context context;

    /**
     * 获取item视图
     *
     * @param position    位置
     * @param convertView 重用视图
     * @param parent      父视图
     * @param data        适配数据
     * @return 返回此item的视图对象
     */
    public View getItemView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ListData data) {
        Object viewHolder;
        View view;
        if (convertView == null) {
            // getViewHolder runs only for newly inflated views, and its result becomes the view's
            // tag.
            viewHolder = getViewHolder();
            view = inflater.inflate(getLayoutId(), parent, false);
            // The cast to T is unchecked; a holder of the wrong type fails with ClassCastException
            // once the subclass method is entered.
            initViewHolder((T) viewHolder, view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            // The recycled view's tag must be a holder built by this same adapter type.
            viewHolder = view.getTag();
        }
        showView((T) viewHolder, data);
        return view;
    }

    /**
     * 获取布局Id
     *
     * @return R.layout.*
     */
    public abstract int getLayoutId();

    /**
     * ViewHolder数据绑定
     *
     * @param holder   控件容器
     * @param listData 数据源
     */
    public abstract void showView(T holder, ListData listData);
}
