/*
 * Feeds an expandable list of exam categories: each group is an ExamType, and its children are the
 * TypesBean entries in the matching inner list of childs. initGroupView and initChildView store
 * the row's text view in the holder's textView_1, and the bind methods then fill that same field.
 * Each init must therefore look up an id that exists in the layout returned by the matching
 * layout-id method. Group rows carry an arrow that reflects whether the group is expanded.
 */
package com.soltebex.sdfey_hospital.exam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalveno.frame.listview.adapter.ExpandableAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.ExamType;

import java.util.List;

public class ExamTypeAdapter extends ExpandableAdapter<ExamType, ExamType.TypesBean> {

    public ExamTypeAdapter(Context context, List<ExamType> groups, List<List<ExamType.TypesBean>> childs) {
        super(context, groups, childs);
    }

    @Override
    protected void bindGroupView(CViewHolder holder, ExamType group, int groupPosition, boolean isExpand) {
        // Set on every bind: the arrow points down when the group is open and right when it is
        // closed.
        if (isExpand) {
            holder.textView_1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_bottom, 0);
        } else {
            holder.textView_1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_right, 0);
        }
        holder.textView_1.setText(group.getName());
    }

    @Override
    protected void initGroupView(CViewHolder holder, View view) {
        holder.textView_1 = (TextView) view.findViewById(R.id.tv_infected_patch);
    }

    @Override
    protected void bindChildView(CViewHolder holder, ExamType.TypesBean child, int groupPosition, int childPosition) {
        // Children show only their name; groupPosition and childPosition are not needed here.
        holder.textView_1.setText(child.getName());
    }

    @Override
    protected void initChildView(CViewHolder holder, View view) {
        holder.textView_1 = (TextView) view.findViewById(R.id.tv_dept);
    }

    @Override
    protected int getGroupLayoutId() {
        return R.layout.group_item_bed;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.child_item_type;
    }
}
