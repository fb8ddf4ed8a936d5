/*
 * Expandable list adapter for picking doctors grouped by department. Each department row has a
 * select-all image and each doctor row a checkbox. Checked state lives in the SurveyContactDept
 * and SurveyContactDoctor models in the inherited groups and children lists; views only mirror it
 * and are redrawn by notifyDataSetChanged. Group and child positions are stored as view tags at
 * bind time and read back in the listeners to find the model to change. Tapping a group toggles it
 * and copies that state to its doctors; changing a doctor can check or clear the group.
 */
package com.soltebex.sdfey_hospital.tool.survey.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.frame.listview.adapter.ExpandableAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.SurveyContactDept;
import com.soltebex.sdfey_hospital.model.SurveyContactDoctor;

import java.util.List;

public class ContactSelectAdapter extends ExpandableAdapter<SurveyContactDept, SurveyContactDoctor> implements View
        .OnClickListener, CompoundButton.OnCheckedChangeListener
{
    public ContactSelectAdapter(Context ctx, List<SurveyContactDept> groupData, List<List<SurveyContactDoctor>>
            childData)
    {
        super(ctx, groupData, childData);
    }

    @Override
    protected int getGroupLayoutId()
    {
        return R.layout.item_contact_group;
    }

    @Override
    protected int getChildLayoutId()
    {
        return R.layout.item_contact_child;
    }

    @Override
    protected void bindGroupView(CViewHolder holder, SurveyContactDept item, int groupPosition, boolean isExpanded)
    {
        holder.textView_1.setText(item.getDept_name());
        // A department with no doctors gets an invisible select image, so it cannot be tapped and
        // onClick never sees an empty group.
        if (item.getDoctors() == null || item.getDoctors().size() == 0)
            holder.imageView_1.setVisibility(View.INVISIBLE);
        else
        {
            holder.imageView_1.setVisibility(View.VISIBLE);
            if (item.isChecked()) holder.imageView_1.setImageResource(R.drawable.checkbox_check);
            else holder.imageView_1.setImageResource(R.drawable.checkbox_nocheck);
            // One listener instance serves every group row, so this position tag is the only way
            // onClick knows which department was tapped.
            holder.imageView_1.setTag(R.id.tag_first, groupPosition);
            holder.imageView_1.setOnClickListener(this);
        }

    }

    @Override
    protected void initGroupView(CViewHolder holder, View convertView)
    {
        holder.textView_1 = (TextView) convertView.findViewById(R.id.tv_group_name);
        holder.imageView_1 = (ImageView) convertView.findViewById(R.id.iv_group_select);
    }

    @Override
    protected void bindChildView(CViewHolder holder, SurveyContactDoctor item, int groupPosition, int childPosition)
    {
        holder.textView_1.setText(item.getName());
        // The listener is removed before setChecked so that restoring a recycled row's state does
        // not fire onCheckedChanged with the previous row's position tags and change the wrong
        // doctor.
        holder.checkBox_1.setOnCheckedChangeListener(null);
        holder.checkBox_1.setChecked(item.isChecked());
        holder.checkBox_1.setTag(R.id.tag_first, groupPosition);
        holder.checkBox_1.setTag(R.id.tag_second, childPosition);
        holder.checkBox_1.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initChildView(CViewHolder holder, View convertView)
    {
        holder.textView_1 = (TextView) convertView.findViewById(R.id.tv_name);
        holder.checkBox_1 = (CheckBox) convertView.findViewById(R.id.cb_child_select);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        int parentId = (int) buttonView.getTag(R.id.tag_first);
        // The child checkbox is the only view that registers this callback, so this branch handles
        // every doctor toggle.
        if (buttonView.getId() == R.id.cb_child_select)
        {
            int childId = (int) buttonView.getTag(R.id.tag_second);
            children.get(parentId).get(childId).setChecked(isChecked);
            if (isChecked)
            {
                // The group is checked only when this change completes the set: with doctors A and
                // B and A already checked, checking B leaves selectAll true and the department
                // tick appears.
                boolean selectAll = true;
                for (SurveyContactDoctor doctor : children.get(parentId))
                    selectAll = (selectAll && doctor.isChecked());
                if (selectAll)
                {
                    groups.get(parentId).setChecked(true);
                    notifyDataSetChanged();
                }
            } else
            {
                // Unchecking any doctor clears the department tick. The list is refreshed only
                // when the group was checked, so other unchecks skip the redraw.
                if (groups.get(parentId).isChecked())
                {
                    groups.get(parentId).setChecked(false);
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        int position = (int) view.getTag(R.id.tag_first);
        // The group's new state is set first and then copied to every doctor, so group and
        // children agree afterwards. For example, an unchecked group with one of three doctors
        // checked becomes checked with all three checked.
        groups.get(position).setChecked(!groups.get(position).isChecked());
        for (SurveyContactDoctor doctor : children.get(position))
            doctor.setChecked(groups.get(position).isChecked());
        // A full refresh is needed because the doctors' checkboxes show the new model state only
        // when bindChildView runs again.
        notifyDataSetChanged();
    }
}
