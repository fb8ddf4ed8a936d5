/*
 * Lists the user's past exams through BaseListActivity, which calls createRequest, parseResponse
 * and createAdapter. setupContent sets the title, adds dividers and opens
 * ExamHistoryDetailActivity for the tapped entry.
 */
package com.soltebex.sdfey_hospital.exam.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalveno.frame.base.ApiResult;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.common.activity.BaseListActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.exam.adapter.ExamHistoryAdapter;
import com.soltebex.sdfey_hospital.model.ExamHistory;

import java.util.ArrayList;
import java.util.List;

public class ExamHistoryActivity extends BaseListActivity<ExamHistory> {
    @Override
    protected void setupContent() {
        titleView.setText("考试记录");
        addDividerDecoration();
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ExamHistoryActivity.this, ExamHistoryDetailActivity.class);
                // The adapter's item at the tapped position is the ExamHistory parsed for that
                // row.
                ExamHistory history = (ExamHistory) adapter.getItem(position);
                // ExamHistoryDetailActivity reads key_1 as the record id for its page URL and
                // key_2 as its title.
                intent.putExtra("key_1", history.getId());
                intent.putExtra("key_2", history.getSend_time());
                startActivity(intent);
            }
        });
    }

    @Override
    protected BaseQuickAdapter<ExamHistory, BaseViewHolder> createAdapter(List<ExamHistory> list) {
        return new ExamHistoryAdapter(list);
    }

    @Override
    protected TokenRequest createRequest() {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/exam/query");
        // The token is added here as a plain parameter.
        request.putParam("token", SharedPrefs.getToken(this));
        return request;
    }

    @Override
    protected List<ExamHistory> parseResponse(ApiResult apiResult) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson can
        // build ExamHistory objects from the "list" array. Plain ArrayList.class would lose that
        // type.
        return apiResult.getList("list", new TypeToken<ArrayList<ExamHistory>>() {
        });
    }
}
