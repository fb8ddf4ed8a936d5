/*
 * Shows one department's plans for a month in a list, with a right-title toggle between the
 * current and the next month. The department comes from the starting intent. Each loadPlans call
 * writes the month heading, queries the server with the department id and month, and replaces the
 * adapter's data, showing a shared empty view when nothing comes back. The toggle label always
 * names the month a tap will switch to, and initViews starts on the current month.
 */
package com.soltebex.sdfey_hospital.home.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.MyLinearLayoutManager;
import com.soltebex.sdfey_hospital.home.adapter.PlanAdapter;
import com.soltebex.sdfey_hospital.model.InfectedPatch;
import com.soltebex.sdfey_hospital.model.Plan;
import com.soltebex.sdfey_hospital.tool.apothecary.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 病房计划页面
 */
public class RoomPlanActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    private PlanAdapter planAdapter;
    private View emptyView;
    /**
     * Read once from the intent, and its id is sent as dept_id on every request. The intent must
     * carry it under "key_1", because the title is read from it straight away.
     */
    private InfectedPatch infectedPatch;


    @Override
    protected void initViews() {
        // 布局注入
        ButterKnife.bind(this);
        // 获取页面跳转数据
        infectedPatch = (InfectedPatch) getIntent().getSerializableExtra("key_1");
        titleView.setText(infectedPatch.getDept_name());
        // 设置右标题
        rightTextView.setText(R.string.next_month);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getTrimmedText(rightTextView);
                String month;
                // The label text decides the direction. If it reads "本月", the tap returns to the
                // current month and the label becomes next_month; otherwise the tap moves to the
                // next month and the label becomes current_month. Both branches start from
                // currentYearMonth, so the view never goes past the next month.
                if (title.equals("本月")) {
                    rightTextView.setText(R.string.next_month);
                    // 展示当月计划
                    month = TimeFormatter.currentYearMonth();
                    loadPlans(month);
                } else {
                    rightTextView.setText(R.string.current_month);
                    // 展示下月计划
                    month = TimeFormatter.nextMonth(TimeFormatter.currentYearMonth());
                    loadPlans(month);
                }
            }
        });
        // 设置列表展示
        mRecyclerView.setHasFixedSize(true);// 优化展示
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(RoomPlanActivity.this, LinearLayoutManager.VERTICAL));
        planAdapter = new PlanAdapter(new ArrayList<Plan>());
        mRecyclerView.setAdapter(planAdapter);
        // Inflated with the list's parent for layout params but not attached, because the adapter
        // places it once it is set as the empty view.
        emptyView = getLayoutInflater()
                .inflate(R.layout.base_empty, (ViewGroup) mRecyclerView.getParent(), false);
        // 加载当月计划
        String month = TimeFormatter.currentYearMonth();
        loadPlans(month);
    }

    private void loadPlans(final String time) {
        // Each "-" becomes "年" and "月" is appended, so "X-Y" turns into "X年Y月". The heading
        // changes before the response arrives.
        tvMonth.setText(time.replace("-", "年") + "月");
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/treatment/query.jsp");
        request.putParam("dept_id", infectedPatch.getId());
        request.putParam("time", time);
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                List<Plan> plans = result.getList("plan", new TypeToken<List<Plan>>() {
                });
                planAdapter.setNewData(plans);
                // 空视图
                planAdapter.setEmptyView(emptyView);
            }

            @Override
            public void onFailure(ApiResult result) {
                // Passes null rather than leaving the earlier month's plans under the new heading.
                planAdapter.setNewData(null);
                // 空视图
                planAdapter.setEmptyView(emptyView);
                ToastUtil.showMessage(RoomPlanActivity.this, result.getMessage());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_plan;
    }
}
