/*
 * Lists lab test reports for one patient and opens a report's items on tap. createRequest picks
 * the lookup field from the intent extras, and parseResponse reads the reports from the result
 * field. A tap passes the report's tmh and bgdmc on to CheckItemActivity.
 */
package com.soltebex.sdfey_hospital.patient.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalveno.frame.base.ApiResult;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.common.activity.BaseListActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.model.Check;
import com.soltebex.sdfey_hospital.patient.adapter.CheckAdapter;

import java.util.List;

/**
 * 检验报告
 */

public class CheckActivity extends BaseListActivity<Check> {

    @Override
    protected void setupContent() {
        titleView.setText("检验报告");
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // tmh and bgdmc go under "tmh" and "title", the exact keys CheckItemActivity reads
                // for its request and title.
                Check item = (Check) adapter.getItem(position);
                intent.putExtra("tmh", item.getTmh());
                intent.putExtra("title", item.getBgdmc());
                intent.setClass(CheckActivity.this, CheckItemActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected BaseQuickAdapter<Check, BaseViewHolder> createAdapter(List<Check> data) {
        return new CheckAdapter(data);
    }

    @Override
    protected TokenRequest createRequest() {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/examine/report");
        // key_3 decides what key_1 holds: 1 sends it as in_hospital_number, while any other value,
        // including a missing extra that defaults to 0, sends it as sfz.
        int type = getIntent().getIntExtra("key_3", 0);
        if (type == 1) {
            request.putParam("in_hospital_number", getIntent().getStringExtra("key_1"));
        } else {
            request.putParam("sfz", getIntent().getStringExtra("key_1"));
        }
        // key_2 is sent as name in both cases.
        request.putParam("name", getIntent().getStringExtra("key_2"));
        return request;
    }

    @Override
    protected List<Check> parseResponse(ApiResult result) {
        return result.getList("result", new TypeToken<List<Check>>() {
        });
    }

}
