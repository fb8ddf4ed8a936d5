/*
 * The outpatient list screen, built on LvActivity: loadData fetches the current doctor's patients
 * into the adapter, the search box filters them through the adapter's filter, and a tap opens the
 * detail screen with the chosen patient. The success and failure paths both refresh the empty
 * view, so it matches whatever the adapter holds after a request.
 */
package com.soltebex.sdfey_hospital.patient.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.MyApp;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.LvActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.model.OutPatient;
import com.soltebex.sdfey_hospital.patient.adapter.OutPatientAdapter;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;

import java.util.List;

/**
 * 门诊患者：按姓名筛选，点击查看患者详情
 */
public class OutPatientActivity extends LvActivity<OutPatient> {

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter wraps the base class's items list; loadData and the search box cast adapter
        // back to OutPatientAdapter, so this method must keep returning that type.
        return new OutPatientAdapter(this, items);
    }

    @Override
    protected void loadData() {
        String empID = SharedPrefs.getUser(this).getEmployee_id();
        // When the login user id counts as special, a fixed employee id replaces the user's own,
        // so the server lists that doctor's patients instead.
        if (MyApp.isSpecialCode(SharedPrefs.getLoginUserId(this))) empID = "002588";
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/patient/out_list");
        request.putParam("doctor_id", empID);
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                // Parses the patients array into OutPatient objects and makes it the adapter's
                // data before the empty view is updated.
                List<OutPatient> list = result.getList("patients", new TypeToken<List<OutPatient>>() {
                });
                ((OutPatientAdapter) adapter).replaceData(list);
                updateEmptyView();
            }

            @Override
            public void onFailure(ApiResult result) {
                // On failure the adapter's existing rows are left as they are; the message is
                // shown and the empty view is updated.
                ToastUtil.showMessage(OutPatientActivity.this, result.getMessage());
                updateEmptyView();
            }
        });
    }

    @Override
    protected void initListView() {
        titleView.setText("门诊患者");
        EditText search = (EditText) findViewById(R.id.cet_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                ((OutPatientAdapter) adapter).getFilter().filter(s.toString().trim());
            }
        });
    }

    @Override
    protected void onListItemClick(OutPatient item, int position) {
        Intent intent = new Intent(this, InPatientDetailAct.class);
        // The whole patient object is passed to the detail screen as the key_2 extra.
        intent.putExtra("key_2", item);
        startActivity(intent);
    }

    @Override
    protected List<OutPatient> getDataList() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_patient;
    }
}
