package com.soltebex.sdfey_hospital.patient.activity;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.zalveno.frame.base.ApiResult;
import com.soltebex.sdfey_hospital.common.activity.BaseListActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.model.Model;
import com.soltebex.sdfey_hospital.patient.adapter.CaseAdapter;

import java.util.List;

public class CaseDetailActivity extends BaseListActivity<String> {

    private Model model;

    @Override
    public void initViews() {
        model = (Model) getIntent().getSerializableExtra("key_1");
        super.initViews();
    }

    @Override
    protected void setupContent() {
        addDividerDecoration();
        titleView.setText(model.getTitle());
        adapter.c(emptyView);
    }

    @Override
    protected b_2<String, c_2> createAdapter(List<String> data) {
        if (model.getContent() != null && model.getContent().length() > 0) {
            data.add(model.getContent());
        }
        if (model.getContentList() != null) {
            data.addAll(model.getContentList());
        }
        return new CaseAdapter(data);
    }

    @Override
    protected TokenRequest createRequest() {
        return null;
    }

    @Override
    protected List<String> parseResponse(ApiResult result) {
        return null;
    }

}
