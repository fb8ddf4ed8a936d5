/*
 * Shows a paged, refreshable list of questions by filling in the BaseRefreshFragment template:
 * initViews registers for events and calls loadData, createRequest builds each page's request,
 * parseResponse reads the "quests" array, and createAdapter wraps the rows in a CommunityAdapter.
 * The adapter's position value is shared state. A value of zero or more marks the row that a later
 * QuestionEvent replaces, and onResume clears it to -1. Event registration in initViews is paired
 * with unregistration in onDestroy.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveno.frame.base.ApiResult;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.fragment.BaseRefreshFragment;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.model.Question;
import com.soltebex.sdfey_hospital.tool.apothecary.adapter.CommunityAdapter;
import com.soltebex.sdfey_hospital.tool.apothecary.event.QuestionEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuestionFragment extends BaseRefreshFragment<Question> {

    public static QuestionFragment newInstance() {
        return new QuestionFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((CommunityAdapter) adapter).setPosition(-1);
    }

    @Override
    protected BaseQuickAdapter<Question, ? extends BaseViewHolder> createAdapter(List<Question> data) {
        return new CommunityAdapter(data);
    }

    @Override
    protected TokenRequest createRequest(Question last) {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/quest/quests");
        // With no last item the request asks for the first page; otherwise max_id carries the id
        // of the last loaded question to fetch the next page.
        if (last != null) {
            request.putParam("max_id", last.getId());
        }
        request.putParam("uid", SharedPrefs.getUser(getActivity()).getUid());
        return request;
    }

    @Override
    protected List<Question> parseResponse(ApiResult result, boolean isRefresh) {
        return result.getList("quests", new TypeToken<List<Question>>() {
        });
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        loadData();
    }

    @Subscribe
    public void onLoveOrTreadEvent(QuestionEvent event) {
        int position = ((CommunityAdapter) adapter).getPosition();
        // A negative position means no row is marked, so the event is dropped. Otherwise the whole
        // row object is swapped for the event's question and the list is redrawn.
        if (position >= 0) {
            Question question = event.getQuestion();

            adapter.getData().set(position, question);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected List<Question> getCachedData() {
        // Returning null supplies no cached questions to the base fragment.
        return null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
