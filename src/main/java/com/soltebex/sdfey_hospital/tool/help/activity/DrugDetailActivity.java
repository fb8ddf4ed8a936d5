/*
 * Shows the drug helper records for a drug name chosen on the previous screen. loadData sends a
 * token request whose name parameter comes from the intent extra "key_1". On success the
 * "drug_helper" array of the reply is parsed into DrugHelper objects and passed to setData. On
 * failure only the server's message is shown as a toast. Rows are drawn by a DrugHelperAdapter
 * built over the inherited items list.
 */
package com.soltebex.sdfey_hospital.tool.help.activity;

import android.widget.BaseAdapter;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.LvActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.model.DrugHelper;
import com.soltebex.sdfey_hospital.tool.help.adapter.DrugHelperAdapter;

import java.util.List;

/**
 * Function:用药帮手信息
 */
public class DrugDetailActivity extends LvActivity<DrugHelper>
{
    @Override
    protected BaseAdapter createAdapter()
    {
        return new DrugHelperAdapter(this, items);
    }

    @Override
    protected void loadData()
    {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/drug_helper/show.jsp");

        request.putParam("app_type", "patient");
        // The extra "key_1" is the trimmed text typed in DrugHelperActivity; getStringExtra
        // returns null if the activity is started without it.
        request.putParam("name_cn", getIntent().getStringExtra("key_1"));

        new TokenResponseHandler().send(this, request, new ResponseCallback()
        {
            @Override
            public void onSuccess(ApiResult result)
            {
                // The empty anonymous TypeToken subclass keeps the full generic type
                // List<DrugHelper> at runtime, so Gson can build typed elements rather than plain
                // maps.
                List<DrugHelper> data = result.getList("drug_helper", new TypeToken<List<DrugHelper>>()
                {
                });
                setData(data);
            }

            @Override
            public void onFailure(ApiResult result)
            {
                ToastUtil.showMessage(DrugDetailActivity.this, result.getMessage());
            }
        });
    }

    @Override
    protected List<DrugHelper> getDataList()
    {
        return null;
    }

    @Override
    protected void initListView()
    {
        titleView.setText(R.string.drughelper_result_title);
    }
}
