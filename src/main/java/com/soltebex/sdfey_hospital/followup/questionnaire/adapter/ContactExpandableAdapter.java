/*
 * Shows contact groups with their contacts as an expandable list and keeps the check marks
 * consistent in both directions. Tapping a group's icon toggles the group and sets every child in
 * it to the group's new state. Checking a child marks its group once all children are checked, and
 * unchecking any child unmarks the group. The adapter itself listens to every icon and checkbox
 * and finds the row through view tags. tag_first holds the group index and tag_second the child
 * index, both into the groups and children lists of the base class, which share the group index.
 */
package com.soltebex.sdfey_hospital.followup.questionnaire.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.frame.listview.adapter.ExpandableAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.VisitContact;

import java.util.List;

public class ContactExpandableAdapter extends ExpandableAdapter<VisitContact, VisitContact.ContactBean> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public ContactExpandableAdapter(Context context, List<VisitContact> groups, List<List<VisitContact.ContactBean>> children) {
        super(context, groups, children);
    }

    @Override
    protected int getGroupLayoutId() {
        return R.layout.item_contact_group;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.item_contact_child;
    }

    @Override
    protected void bindGroupView(CViewHolder holder, VisitContact group, int index, boolean isExpand) {
        holder.textView_1.setText(group.getGroup_name());
        // A group without contacts gets an INVISIBLE icon, which keeps the layout space and
        // receives no clicks, so onClick never runs for an empty group.
        if (group.getContact() == null || group.getContact().size() == 0) {
            holder.imageView_1.setVisibility(View.INVISIBLE);
        } else {
            holder.imageView_1.setVisibility(View.VISIBLE);
            if (group.isChecked()) {
                holder.imageView_1.setImageResource(R.drawable.checkbox_check);
            } else {
                holder.imageView_1.setImageResource(R.drawable.checkbox_nocheck);
            }
            holder.imageView_1.setTag(R.id.tag_first, index);
            holder.imageView_1.setOnClickListener(this);
        }
    }

    @Override
    protected void initGroupView(CViewHolder holder, View view) {
        holder.textView_1 = (TextView) view.findViewById(R.id.tv_group_name);
        holder.imageView_1 = (ImageView) view.findViewById(R.id.iv_group_select);
    }

    @Override
    protected void bindChildView(CViewHolder holder, VisitContact.ContactBean child, int groupIndex, int childIndex) {
        holder.textView_1.setText(child.getPatient_name());
        // The listener is detached before setChecked, because a recycled checkbox would otherwise
        // fire onCheckedChanged with its old tags and write the state into the wrong child.
        holder.checkBox_1.setOnCheckedChangeListener(null);
        holder.checkBox_1.setChecked(child.isChecked());
        holder.checkBox_1.setTag(R.id.tag_first, groupIndex);
        holder.checkBox_1.setTag(R.id.tag_second, childIndex);
        holder.checkBox_1.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initChildView(CViewHolder holder, View view) {
        holder.textView_1 = (TextView) view.findViewById(R.id.tv_name);
        holder.checkBox_1 = (CheckBox) view.findViewById(R.id.cb_child_select);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int index = (int) buttonView.getTag(R.id.tag_first);
        // Only child checkboxes are handled here; the group icons report through onClick.
        if (buttonView.getId() == R.id.cb_child_select) {
            int child = (int) buttonView.getTag(R.id.tag_second);
            children.get(index).get(child).setChecked(isChecked);
            // Example: a group has three children and two are checked. Checking the third finds no
            // unchecked child, so the group is set checked and the list is redrawn to show it.
            if (isChecked) {
                boolean allCheck = true;
                for (VisitContact.ContactBean contact : children.get(index)) {
                    if (!contact.isChecked()) {
                        allCheck = false;
                        break;
                    }
                }
                if (allCheck) {
                    groups.get(index).setChecked(true);
                    notifyDataSetChanged();
                }

            } else {
                // The list is refreshed only when the group's state actually changes from checked
                // to unchecked.
                if (groups.get(index).isChecked()) {
                    groups.get(index).setChecked(false);
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int index = (int) view.getTag(R.id.tag_first);
        // The group's state is flipped first and then copied to every child. The rebind that
        // follows sets the checkboxes while their listener is detached, so no change callbacks
        // come back.
        groups.get(index).setChecked(!groups.get(index).isChecked());
        for (VisitContact.ContactBean child : children.get(index)) {
            child.setChecked(groups.get(index).isChecked());
        }
        notifyDataSetChanged();
    }
}
