/*
 * Shows a list of literature items through BaseListFragment. createRequest builds the query,
 * parseResponse turns the reply's "list" array into Literature objects, and createAdapter displays
 * them. A tap on an item opens LiteratureDetailActivity for that item.
 */
package com.soltebex.sdfey_hospital.exam.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalveno.frame.base.ApiResult;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.fragment.BaseListFragment;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.exam.activity.LiteratureDetailActivity;
import com.soltebex.sdfey_hospital.exam.adapter.LiteratureAdapter;
import com.soltebex.sdfey_hospital.model.Literature;

import java.util.List;

public class LiteratureFragment extends BaseListFragment<Literature> {

    @Override
    protected void initViews() {
        // The clicked item is read from the adapter passed to the callback and cast to Literature.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                Literature literature = (Literature) adapter.getItem(i);
                Intent intent = new Intent(getActivity(), LiteratureDetailActivity.class);
                // Here key_1 is 1, and key_2 and key_3 carry the name and link as strings.
                // NewTrainingPlanFragment opens the same screen with key_1 = 2 and a whole plan
                // item in key_2.
                intent.putExtra("key_1", 1);
                intent.putExtra("key_2", literature.getName());
                intent.putExtra("key_3", literature.getUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    protected BaseQuickAdapter<Literature, ? extends BaseViewHolder> createAdapter(List<Literature> data) {
        return new LiteratureAdapter(data);
    }

    @Override
    protected TokenRequest createRequest() {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/exam/query");
        // The act value "jianshang" selects this list on the shared exam query endpoint, which
        // NewTrainingPlanFragment also calls with "studyPlanCategory". The list is filtered by the
        // stored user's nurse id.
        request.putParam("act", "jianshang");
        request.putParam("nurse_id", SharedPrefs.getUser(getActivity()).getNurse_id());
        request.addTokenParam();
        return request;
    }

    @Override
    protected List<Literature> parseResponse(ApiResult result) {
        // Only the "list" array of the reply is parsed.
        return result.getList("list", new TypeToken<List<Literature>>() {
        });
    }
}
