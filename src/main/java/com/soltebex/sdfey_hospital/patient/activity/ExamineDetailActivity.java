/*
 * Shows the detail rows of one examination under a header of patient and exam facts. initListView
 * must run before loadData: it reads the Examine from key_1, which loadData needs for sampleno,
 * and builds the header view. On success a non-empty list gets the header added before setData
 * fills the rows. On failure the empty view is refreshed and the message shown.
 */
package com.soltebex.sdfey_hospital.patient.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.LvActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.model.Examine;
import com.soltebex.sdfey_hospital.model.ExamineDetail;
import com.soltebex.sdfey_hospital.patient.adapter.ExamineDetailAdapter;

import java.util.List;

/**
 * 检查详情
 */
public class ExamineDetailActivity extends LvActivity<ExamineDetail> {

    /**
     * Set in initListView; loadData and the header texts dereference it, so a missing key_1 extra
     * fails with a NullPointerException.
     */
    private Examine examine;
    private View headerView;

    @Override
    protected BaseAdapter createAdapter() {
        return new ExamineDetailAdapter(this, items);
    }

    @Override
    protected void loadData() {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/check/show");
        request.putParam("test_id", examine.getSampleno());

        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                List<ExamineDetail> list = result.getList("list", new TypeToken<List<ExamineDetail>>() {
                });
                // A null or empty list adds neither header nor rows.
                if (list != null && list.size() > 0) {
                    listView.addHeaderView(headerView);
                    setData(list);
                }
            }

            @Override
            public void onFailure(ApiResult result) {
                updateEmptyView();
                ToastUtil.showMessage(ExamineDetailActivity.this, result.getMessage());
            }
        });
    }

    @Override
    protected void initListView() {
        titleView.setText("检查详情");
        examine = getIntent().getParcelableExtra("key_1");
        // Inflated against listView so it gets list layout params but stays unattached;
        // addHeaderView attaches it only after a non-empty result.
        headerView = getLayoutInflater().inflate(R.layout.list_head_examine_detail, listView, false);
        TextView tvName = (TextView) headerView.findViewById(R.id.tv_name);
        TextView tvGender = (TextView) headerView.findViewById(R.id.tv_gender);
        TextView tvDept = (TextView) headerView.findViewById(R.id.tv_dept);
        TextView tvDate = (TextView) headerView.findViewById(R.id.tv_date);
        TextView tvItem = (TextView) headerView.findViewById(R.id.tv_item);
        tvName.setText(TextUtils.concat("姓名：", examine.getPatientName()));
        tvGender.setText(TextUtils.concat("性别：", examine.getGender()));
        tvDept.setText(TextUtils.concat("科室：", examine.getCheckDept()));
        // Only the first ten characters of the date are shown, so the date must be at least ten
        // characters long or substring throws.
        tvDate.setText(TextUtils.concat("检查时间：", examine.getDate().substring(0, 10)));
        tvItem.setText(TextUtils.concat("检查名称：", examine.getCheckNam()));
    }

    @Override
    protected List<ExamineDetail> getDataList() {
        return null;
    }

}
