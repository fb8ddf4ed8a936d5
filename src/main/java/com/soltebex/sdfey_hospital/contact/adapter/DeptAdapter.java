/*
 * Feeds a two-level expandable list of departments: each Dept is a group row and Dept.SubBean
 * entries are its child rows. Groups and children both show only their dept_name in a single
 * TextView, found in initGroupView or initChildView and filled in the matching bind method. The
 * row layouts come from group_item_bed and child_item_bed, with the group text held in
 * tv_infected_patch.
 */
package com.soltebex.sdfey_hospital.contact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalveno.frame.listview.adapter.ExpandableAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.Dept;

import java.util.List;

public class DeptAdapter extends ExpandableAdapter<Dept, Dept.SubBean>{

    public DeptAdapter(Context context, List<Dept> groupItems, List<List<Dept.SubBean>> childItems) {
        super(context, groupItems, childItems);
    }

    @Override
    protected void bindGroupView(CViewHolder holder, Dept item, int groupPosition, boolean isExpanded) {
        holder.textView_1.setText(item.getDept_name());
    }

    @Override
    protected void initGroupView(CViewHolder holder, View groupView) {
        holder.textView_1 = (TextView) groupView.findViewById(R.id.tv_infected_patch);
    }

    @Override
    protected void bindChildView(CViewHolder holder, Dept.SubBean item, int groupPosition, int childPosition) {
        holder.textView_1.setText(item.getDept_name());
    }

    @Override
    protected void initChildView(CViewHolder holder, View childView) {
        holder.textView_1 = (TextView) childView.findViewById(R.id.tv_dept);
    }

    @Override
    protected int getGroupLayoutId() {
        return R.layout.group_item_bed;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.child_item_bed;
    }
}
