/*
 * Lists patient groups with their name and member count, and reports taps by adapter position to
 * an OnPatientSelectListener. The adapter keeps one list for its whole lifetime: replaceGroups
 * refills it in place, and getGroups exposes that same live list.
 */
package com.soltebex.sdfey_hospital.followup.patient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.followup.patient.listener.OnPatientSelectListener;
import com.soltebex.sdfey_hospital.model.GroupBean;

import java.util.List;

public class PatientGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The reference never changes; only the contents change, through replaceGroups or callers
     * mutating the list from getGroups.
     */
    private final List<GroupBean> groups;
    private OnPatientSelectListener listener;

    public PatientGroupAdapter(List<GroupBean> groups) {
        this.groups = groups;
    }

    /**
     * Call before view holders are created: each holder copies the listener once in
     * onCreateViewHolder, so later calls do not reach existing holders.
     */
    public void setListener(OnPatientSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GroupViewHolder holder = new GroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_act_patients_group, parent, false));
        holder.listener = listener;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        // The cast always holds because onCreateViewHolder makes only GroupViewHolder.
        viewHolder.bindGroup(groups.get(position));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void replaceGroups(List<GroupBean> groups) {
        // The list is cleared first, so passing the list from getGroups would empty it; callers
        // must pass a separate list.
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    public List<GroupBean> getGroups() {
        return groups;
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnPatientSelectListener listener;
        TextView groupNameView;
        TextView peopleNumView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            groupNameView = (TextView) itemView.findViewById(R.id.tv_adapter_group_name);
            peopleNumView = (TextView) itemView.findViewById(R.id.tv_adapter_people_num);
        }

        public void bindGroup(GroupBean group) {
            groupNameView.setText(group.getGroup_name());
            // Count followed by the people suffix: 12 becomes '12人'.
            peopleNumView.setText(group.getNum() + "人");
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while data is updating; the
            // position is passed on unchanged.
            if (listener != null) listener.onItemSelected(getAdapterPosition());
        }
    }

}
