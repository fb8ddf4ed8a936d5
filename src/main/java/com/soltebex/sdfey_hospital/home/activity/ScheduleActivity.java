/*
 * Shows the signed-in doctor's duty schedule in a ListView. initViews finds the list and at once
 * sends one request, using the cached user's employee id as doctor_id. On success the reply's
 * "schedule" list is wrapped in a new ScheduleAdapter; on failure only the server message is
 * shown. There is no reload, so the list reflects the moment the screen opened.
 */
package com.soltebex.sdfey_hospital.home.activity;

import android.widget.ListView;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.home.adapter.ScheduleAdapter;
import com.soltebex.sdfey_hospital.model.Schedule;

import java.util.List;

/**
 * 首页值班表页面
 */
public class ScheduleActivity extends BaseActivity {

    private ListView scheduleListView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.home_schedule);
        scheduleListView = (ListView) findViewById(R.id.lv_schedule);
        loadSchedule();
    }

    /**
     * 加载当前医生的值班表信息
     */
    private void loadSchedule() {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/doctor/doctor_schedule");
        // The query is keyed on the employee id rather than the uid, and SharedPrefs must hold a
        // user when this screen opens.
        request.putParam("doctor_id", SharedPrefs.getUser(this).getEmployee_id());
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                List<Schedule> schedules = result.getList("schedule", new TypeToken<List<Schedule>>() {});
                ScheduleAdapter adapter = new ScheduleAdapter(ScheduleActivity.this, schedules);
                scheduleListView.setAdapter(adapter);
            }

            @Override
            public void onFailure(ApiResult result) {
                // No adapter is set on failure, so the list stays empty.
                ToastUtil.showMessage(ScheduleActivity.this, result.getMessage());
            }
        });
    }
}
