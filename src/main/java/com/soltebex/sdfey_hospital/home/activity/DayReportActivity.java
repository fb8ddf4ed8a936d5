/*
 * Fetches the daily reports with the user's token and shows each as a two-line row, date and
 * department on top and report text below. The rows keep the order the server returns, since
 * nothing is sorted here. The list is built inside the success callback, so nothing shows until
 * the request returns, and on failure only a toast with the server's message appears.
 */
package com.soltebex.sdfey_hospital.home.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.listview.adapter.BaseListAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.model.DayReport;

import java.util.List;

/**
 * 首页日报：有日报权限（rb_auth）的用户查看各科室的日报，新的在前
 */
public class DayReportActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_report;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.home_report);
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/report/day");
        // Adds the access token as a request parameter before the request is sent.
        request.addTokenParam();
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                // Parses the data field with a TypeToken so every element becomes a DayReport.
                List<DayReport> reports = result.getList("data", new TypeToken<List<DayReport>>() {});
                ListView reportList = (ListView) findViewById(R.id.lv_report);
                reportList.setAdapter(new BaseListAdapter<DayReport>(DayReportActivity.this, reports) {
                    @Override
                    protected int getLayoutId() {
                        // The platform's two-line item layout supplies text1 and text2, which
                        // initViewHolder looks up.
                        return android.R.layout.simple_list_item_2;
                    }

                    @Override
                    protected void initViewHolder(CViewHolder holder, View view) {
                        holder.textView_1 = (TextView) view.findViewById(android.R.id.text1);
                        holder.textView_2 = (TextView) view.findViewById(android.R.id.text2);
                    }

                    @Override
                    public void bindView(CViewHolder holder, DayReport item, int position) {
                        // The date and the department name share the first line, separated by two
                        // spaces.
                        holder.textView_1.setText(item.getDate() + "  " + item.getDept_name());
                        holder.textView_2.setText(item.getContent());
                    }
                });
            }

            @Override
            public void onFailure(ApiResult result) {
                // On failure the list is never created and only the server's message is shown.
                ToastUtil.showMessage(DayReportActivity.this, result.getMessage());
            }
        });
    }
}
