/*
 * Lists examination reports for a patient identified by blh_no and name from key_1 and key_2.
 * loadData sends the request and passes the parsed list to setData; on failure it shows the error
 * message and refreshes the empty view. A tap sends the chosen Examine to ExamineDetailActivity.
 */
package com.soltebex.sdfey_hospital.patient.activity;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.common.activity.LvActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.model.Examine;
import com.soltebex.sdfey_hospital.patient.adapter.ExamineAdapter;

import java.util.List;

public class ExamineActivity extends LvActivity<Examine> {

    @Override
    protected BaseAdapter createAdapter() {
        return new ExamineAdapter(this, items);
    }

    @Override
    protected void loadData() {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/check/report");
        request.putParam("blh_no", getIntent().getStringExtra("key_1"));
        request.putParam("patient_name", getIntent().getStringExtra("key_2"));
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                List<Examine> list = result.getList("list", new TypeToken<List<Examine>>() {
                });
                setData(list);
            }

            @Override
            public void onFailure(ApiResult result) {
                ToastUtil.showMessage(ExamineActivity.this, result.getMessage());
                updateEmptyView();
            }
        });
    }

    @Override
    protected void initListView() {
        titleView.setText("检查报告");

    }

    @Override
    protected void onListItemClick(Examine model, int position) {
        Intent intent = new Intent(this, ExamineDetailActivity.class);
        // The Examine goes whole under key_1; ExamineDetailActivity reads it back with
        // getParcelableExtra, so it has to travel as a Parcelable.
        intent.putExtra("key_1", model);
        startActivity(intent);
    }

    @Override
    protected List<Examine> getDataList() {
        // Null: rows come only from loadData's callback.
        return null;
    }


}
