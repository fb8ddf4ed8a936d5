/*
 * Lists received visit surveys on top of BaseListFragment, which drives the list from the request,
 * adapter and parser defined here. Tapping a row opens SurveyDetailActivity with the tapped Visit,
 * and the list is fetched again whenever a SurveyAnswerEvent or SurveySendEvent is posted on the
 * default EventBus. Registration in initViews is paired with unregistration in onDestroy.
 */
package com.soltebex.sdfey_hospital.tool.survey.fragment;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalveno.frame.base.ApiResult;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.fragment.BaseListFragment;
import com.soltebex.sdfey_hospital.model.Visit;
import com.soltebex.sdfey_hospital.tool.survey.adapter.VisitFeedbackAdapter;
import com.soltebex.sdfey_hospital.tool.survey.activity.SurveyDetailActivity;
import com.soltebex.sdfey_hospital.tool.survey.event.SurveyAnswerEvent;
import com.soltebex.sdfey_hospital.tool.survey.event.SurveySendEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReceiveFragment extends BaseListFragment<Visit> {

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy; without that, the bus would keep a reference to
        // and call a destroyed fragment.
        EventBus.getDefault().register(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Visit visit = (Visit) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), SurveyDetailActivity.class);
                // The whole Visit is passed under "key_1", unlike SendFragment, which passes
                // separate id and title extras.
                intent.putExtra("key_1", visit);
                startActivity(intent);
            }
        });
    }

    @Override
    protected BaseQuickAdapter<Visit, ? extends BaseViewHolder> createAdapter(List<Visit> list) {
        return new VisitFeedbackAdapter(list);
    }

    @Override
    protected TokenRequest createRequest() {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/visit/query.jsp");
        // Same endpoint as SendFragment, but with category 7 and act "patients" instead of act
        // "sender"; the token is added after the parameters.
        request.putParam("category", 7);
        request.putParam("act", "patients");
        request.addTokenParam();
        return request;
    }

    @Override
    protected List<Visit> parseResponse(ApiResult result) {
        // Items come from the response's "visits" array; the anonymous TypeToken subclass keeps
        // the generic element type for Gson.
        return result.getList("visits", new TypeToken<List<Visit>>() {
        });
    }


    @Subscribe
    public void onSurveyAnswerEvent(SurveyAnswerEvent surveyAnswerEvent) {
        // Refetches the whole list when an answer is reported.
        loadData();
    }

    @Subscribe
    public void onSurveySendEvent(SurveySendEvent surveySendEvent) {
        loadData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
