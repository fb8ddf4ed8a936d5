/*
 * Shows the individual results of one lab report, with abnormal values first. The report is
 * fetched by the tmh extra, and the title extra set by CheckActivity names the screen.
 * parseResponse converts the whole JSON to CheckDetail and keeps only the first examine entry's
 * items. It reorders those items in place before returning them.
 */
package com.soltebex.sdfey_hospital.patient.activity;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.util.JsonUtil;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseListActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.model.CheckDetail;
import com.soltebex.sdfey_hospital.patient.adapter.CheckDetailAdapter;

import java.util.Collections;
import java.util.List;

public class CheckItemActivity extends BaseListActivity<CheckDetail.ExamineBean.ItemsBean> {

    @Override
    protected void setupContent() {
        Bundle extras = getIntent().getExtras();
        titleView.setText(extras.getString("title"));
        addDividerDecoration();
    }

    @Override
    protected BaseQuickAdapter<CheckDetail.ExamineBean.ItemsBean, BaseViewHolder> createAdapter(List<CheckDetail.ExamineBean.ItemsBean> data) {
        return new CheckDetailAdapter(data);
    }

    @Override
    protected TokenRequest createRequest() {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/examine/show");
        request.putParam("tmh", getIntent().getStringExtra("tmh"));
        return request;
    }

    @Override
    protected List<CheckDetail.ExamineBean.ItemsBean> parseResponse(ApiResult result) {
        CheckDetail checkDetail = JsonUtil.fromJson(result.getJson(), CheckDetail.class);
        // A missing detail, a missing examine list or an empty one yields null instead of a list.
        if (checkDetail != null && checkDetail.getExamine() != null && !checkDetail.getExamine().isEmpty()) {
            List<CheckDetail.ExamineBean> list = checkDetail.getExamine();
            List<CheckDetail.ExamineBean.ItemsBean> items = list.get(0).getItems();
            // Move raised ("↑") items to the front, then lowered ("↓") ones after them
            if (items != null && items.size() > 0) {
                // indexUp marks where the next raised item goes, and each swap trades it with
                // whatever sat there. Example with flags [none, ↑, ↓, ↑]: i=1 swaps 0 and 1, i=3
                // swaps 1 and 3, giving [↑, ↑, ↓, none] with indexUp at 2.
                int indexUp = 0;
                for (int i = 0; i < items.size(); i++) {
                    if ("↑".equals(items.get(i).getAbnormal())) {
                        Collections.swap(items, indexUp++, i);
                    }
                }
                // The second pass starts after the raised block, so those items never move again;
                // because the passes use swaps, the other items do not keep their original order.
                int indexDown = indexUp;
                for (int i = indexUp; i < items.size(); i++) {
                    if ("↓".equals(items.get(i).getAbnormal())) {
                        Collections.swap(items, indexDown++, i);
                    }
                }
            }
            return items;
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_item;
    }

}
