/*
 * Base adapter for a two-level expandable list: groups holds the group items and children holds,
 * at the same index, the list of that group's children. Group rows and child rows follow the same
 * create-or-reuse path: inflate a layout, cache a CViewHolder in the tag and run the init hook
 * only on creation, then run the bind hook on every call. Subclasses supply the two layout ids and
 * the four hooks.
 */
package com.zalveno.frame.listview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zalveno.frame.listview.model.CViewHolder;

import java.util.List;

/**
 * 树状结构Adapter
 *
 * @param <T> 组数据
 * @param <E> 子数据
 */
public abstract class ExpandableAdapter<T, E> extends BaseExpandableListAdapter {
    private Context context;
    protected List<T> groups;
    /**
     * Parallel to groups: children.get(i) must exist and be non-null for every group index i,
     * since counts and child lookups index it directly.
     */
    protected List<List<E>> children;

    public ExpandableAdapter(Context context, List<T> groups, List<List<E>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        // Throws if groups is null; no empty-list default is applied here.
        return groups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return children.get(i).size();
    }

    @Override
    public T getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public E getChild(int i, int i1) {
        return children.get(i).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // The child's index within its group is its id, e.g. 1 for the second child.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 组控件view
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getGroupLayoutId(), null);
            holder = new CViewHolder();
            initGroupView(holder, convertView);
            convertView.setTag(holder);
        } else
            holder = (CViewHolder) convertView.getTag();
        // isExpanded is passed through so binding can show the group's open or closed state.
        bindGroupView(holder, groups.get(groupPosition), groupPosition, isExpanded);
        return convertView;
    }

    /**
     * 子数据view
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getChildLayoutId(), null);
            holder = new CViewHolder();
            initChildView(holder, convertView);
            convertView.setTag(holder);
        } else
            holder = (CViewHolder) convertView.getTag();
        // The item is looked up in the parallel children list using both positions.
        bindChildView(holder, children.get(groupPosition).get(childPosition), groupPosition, childPosition);
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    protected abstract int getGroupLayoutId();

    @SuppressWarnings("unchecked")
    protected abstract void initGroupView(CViewHolder holder, View convertView);

    @SuppressWarnings("unchecked")
    protected abstract void bindGroupView(CViewHolder holder, T item, int position, boolean isExpanded);

    protected abstract int getChildLayoutId();

    @SuppressWarnings("unchecked")
    protected abstract void initChildView(CViewHolder holder, View convertView);

    @SuppressWarnings("unchecked")
    protected abstract void bindChildView(CViewHolder holder, E item, int groupPosition, int childPosition);
}
