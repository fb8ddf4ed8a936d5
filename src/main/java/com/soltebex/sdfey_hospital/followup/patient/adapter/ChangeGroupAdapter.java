/*
 * Shows each ChangeGroup as a row with its name and a checkbox that is ticked exactly when status
 * is 1.
 */
package com.soltebex.sdfey_hospital.followup.patient.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.ChangeGroup;

import java.util.List;

public class ChangeGroupAdapter extends BaseQuickAdapter<ChangeGroup, BaseViewHolder> {
    public ChangeGroupAdapter(List<ChangeGroup> data) {
        super(R.layout.item_changegroup, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChangeGroup changeGroup) {
        baseViewHolder.setText(R.id.tv_adapter_change_group_name, changeGroup.getGroup_name());
        // Both states are set explicitly because rows are reused, so a recycled row must not keep
        // a previous tick.
        if (changeGroup.getStatus()==1){
            baseViewHolder.setChecked(R.id.cb_adapter_change_group_check,true);
        }else{
            baseViewHolder.setChecked(R.id.cb_adapter_change_group_check,false);
        }
    }
}
