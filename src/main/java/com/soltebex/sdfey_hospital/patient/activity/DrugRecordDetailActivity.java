/*
 * Shows the drug records of one card number at one cost time, both passed as key_1 and key_2 by
 * DrugRecordActivity. loadData sends the request itself and, on success, hands the parsed
 * drug_record list to setData. On failure it shows the server message and attaches the layout's
 * empty view to the list.
 */
package com.soltebex.sdfey_hospital.patient.activity;

import android.widget.BaseAdapter;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.LvActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.model.DrugRecord;
import com.soltebex.sdfey_hospital.patient.adapter.DrugRecordAdapter;

import java.util.List;

/**
 * 用药记录
 */
public class DrugRecordDetailActivity extends LvActivity<DrugRecord> {

    @Override
    protected BaseAdapter createAdapter() {
        // Wraps the inherited items list, which setData fills.
        return new DrugRecordAdapter(this, items);
    }



    @Override
    protected void loadData() {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/drug/show.jsp");
        request.putParam("card_number", getIntent().getStringExtra("key_1"));
        request.putParam("cost_time", getIntent().getStringExtra("key_2"));
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                List<DrugRecord> list = result.getList("drug_record", new TypeToken<List<DrugRecord>>() {
                });
                setData(list);
            }

            @Override
            public void onFailure(ApiResult result) {
                ToastUtil.showMessage(DrugRecordDetailActivity.this, result.getMessage());
                listView.setEmptyView(findViewById(R.id.empty));
            }
        });
    }

    @Override
    protected void initListView() {
        // The cost time passed in key_2 is also the screen title.
        titleView.setText(getIntent().getStringExtra("key_2"));
    }

    @Override
    protected List<DrugRecord> getDataList() {
        // Null because rows arrive only through loadData's callback.
        return null;
    }

}
