/*
 * Shows one row per schedule entry: date and weekday, department, and the morning, afternoon and
 * all-day shifts, each with its status when one is given.
 */
package com.soltebex.sdfey_hospital.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalveno.frame.listview.adapter.BaseListAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.Schedule;

import java.util.List;

/**
 * 值班表：每天一行，日期、星期、科室和上午/下午/全天的班次及出诊状态
 */
public class ScheduleAdapter extends BaseListAdapter<Schedule> {

    public ScheduleAdapter(Context context, List<Schedule> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_schedule;
    }

    @Override
    protected void initViewHolder(CViewHolder holder, View view) {
        // The five holder fields follow the row's five text views in order: date, department,
        // morning, afternoon, all day.
        holder.textView_1 = (TextView) view.findViewById(R.id.tv_date);
        holder.textView_2 = (TextView) view.findViewById(R.id.tv_dept);
        holder.textView_3 = (TextView) view.findViewById(R.id.tv_morning);
        holder.textView_4 = (TextView) view.findViewById(R.id.tv_after);
        holder.textView_5 = (TextView) view.findViewById(R.id.tv_all);
    }

    @Override
    public void bindView(CViewHolder holder, Schedule item, int position) {
        // The weekday is appended after the date with a single space.
        holder.textView_1.setText(item.getDate() + " " + item.getWeekday());
        holder.textView_2.setText(item.getDept_name());
        holder.textView_3.setText(shift("上午", item.getMorning(), item.getMorning_work_status()));
        holder.textView_4.setText(shift("下午", item.getAfter(), item.getAfter_work_status()));
        holder.textView_5.setText(shift("全天", item.getAll(), item.getAll_work_status()));
    }

    /**
     * Builds one shift label; e.g. (上午, X, Y) gives 上午：X（Y）, an empty status gives 上午：X, and an
     * empty work gives 上午：无 whatever the status is.
     */
    private static String shift(String label, String work, String status) {
        if (TextUtils.isEmpty(work)) {
            return label + "：无";
        }
        return TextUtils.isEmpty(status) ? label + "：" + work : label + "：" + work + "（" + status + "）";
    }
}
