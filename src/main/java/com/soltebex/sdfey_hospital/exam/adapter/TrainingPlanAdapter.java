/*
 * Shows training plans as a two-level list in one RecyclerView. Type 0 rows are TrainingPlan
 * headers that expand or collapse in place, and type 1 rows are the plan's ListBean entries. The
 * view type read in convert decides how the item is cast, so each entity's item type must match
 * its class. The go-study button is registered as a child click, so the code that owns this
 * adapter handles it through the adapter's child-click listener.
 */
package com.soltebex.sdfey_hospital.exam.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.TrainingPlan;

import java.util.List;

public class TrainingPlanAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public TrainingPlanAdapter(List<MultiItemEntity> list) {
        super(list);
        // Item type 0 uses the group header layout and type 1 the entry layout; no layout is
        // registered for any other type.
        addItemType(0, R.layout.list_item_group_training);
        addItemType(1, R.layout.list_item_training);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                final TrainingPlan plan = (TrainingPlan) item;
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not at bind time, because expanding or
                        // collapsing an earlier group shifts the rows below it.
                        int pos = helper.getLayoutPosition();
                        if (plan.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                helper.setText(R.id.tv_type, plan.getName());
                // Set on every bind, so the arrow follows the expanded state once expand or
                // collapse redraws the header.
                helper.setImageResource(R.id.iv_arrow, plan.isExpanded() ? R.mipmap.arrow_bottom : R.mipmap.arrow_right);
                break;
            case 1:
                final TrainingPlan.ListBean bean = (TrainingPlan.ListBean) item;
                if ("http://203.0.113.10:7071/outapi/v2/".startsWith("http://demo")) {
                    helper.setVisible(R.id.tv_training_plan_complete_times, false);
                }
                // The child-click registration goes only on the go-study view, so tapping
                // elsewhere in an entry row does not trigger it.
                helper.setText(R.id.tv_training_plan_title, bean.getTitle())
                        .setText(R.id.tv_training_plan_complete_times, "已完成次数：" + bean.getFinish_num())
                        .setText(R.id.tv_training_plan_style, "学习方式：" + bean.getStudy_method())
                        .addOnClickListener(R.id.tv_training_plan_go_study);
                break;
            default:
                break;
        }
    }
}
