/*
 * Lists DrugRecordTime entries for one card number and opens the drug records of an entry on tap.
 * setupContent reads the card number from key_1 into a field that createRequest then sends, so
 * setupContent must have run before the request is built. parseResponse reads the entries from the
 * list field.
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
import com.soltebex.sdfey_hospital.model.DrugRecordTime;
import com.soltebex.sdfey_hospital.patient.adapter.DrugRecordTimeAdapter;

import java.util.List;

/**
 * 用药记录
 */

public class DrugRecordActivity extends BaseListActivity<DrugRecordTime> {

    /**
     * Null until setupContent reads key_1; the request and the click handler both use it.
     */
    private String cardNumber;

    @Override
    protected void setupContent() {
        titleView.setText("用药记录");
        cardNumber = getIntent().getStringExtra("key_1");
        addDividerDecoration();
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The card number and the item's cost time go under key_1 and key_2, the keys
                // DrugRecordDetailActivity reads for its own request.
                DrugRecordTime item = (DrugRecordTime) adapter.getItem(position);
                Intent intent = new Intent(DrugRecordActivity.this, DrugRecordDetailActivity.class);
                intent.putExtra("key_1", cardNumber);
                intent.putExtra("key_2", item.getCost_time());
                startActivity(intent);
            }
        });
    }

    @Override
    protected BaseQuickAdapter<DrugRecordTime, BaseViewHolder> createAdapter(List<DrugRecordTime> data) {
        return new DrugRecordTimeAdapter(data);
    }

    @Override
    protected TokenRequest createRequest() {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/drug/query.jsp");
        request.putParam("card_number", cardNumber);
        // This screen always sends is_inhospital as "0".
        request.putParam("is_inhospital", "0");
        return request;
    }

    @Override
    protected List<DrugRecordTime> parseResponse(ApiResult result) {
        return result.getList("list", new TypeToken<List<DrugRecordTime>>() {
        });
    }

}
