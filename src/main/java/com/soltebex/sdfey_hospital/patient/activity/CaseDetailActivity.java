/*
 * Shows a Model's text as a list with one row per paragraph, titled from the model, with no
 * network load of its own. The model arrives as a serializable extra under key_1 and is stored
 * before the base initViews runs. setupContent and createAdapter later use it without checking it
 * for null.
 */
package com.soltebex.sdfey_hospital.patient.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected BaseQuickAdapter<String, BaseViewHolder> createAdapter(List<String> data) {
        // Non-empty content becomes the first row, then every entry of the content list follows;
        // e.g. content "A" with list ["B","C"] gives rows A, B, C, and a model with neither leaves
        // the empty view showing.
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
        // This screen builds no request, and parseResponse below parses nothing; rows come only
        // from createAdapter.
        return null;
    }

    @Override
    protected List<String> parseResponse(ApiResult result) {
        return null;
    }

}
