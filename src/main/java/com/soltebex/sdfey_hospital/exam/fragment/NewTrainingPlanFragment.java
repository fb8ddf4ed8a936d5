/*
 * Shows the current nurse's training plans grouped by category and reloads them whenever a
 * TrainSuccessEvent is posted. createView registers with the default EventBus and sets up the
 * RecyclerView with an empty TrainingPlanAdapter and a child-click handler. loadData queries the
 * "studyPlanCategory" plans and hands them to the adapter, and onDestroy unregisters from the bus.
 */
package com.soltebex.sdfey_hospital.exam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.fragment.BaseLazyFragment;
import com.soltebex.sdfey_hospital.common.util.MyLinearLayoutManager;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.exam.activity.LiteratureDetailActivity;
import com.soltebex.sdfey_hospital.exam.adapter.TrainingPlanAdapter;
import com.soltebex.sdfey_hospital.exam.event.TrainSuccessEvent;
import com.soltebex.sdfey_hospital.model.TrainingPlan;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewTrainingPlanFragment extends BaseLazyFragment {
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    private TrainingPlanAdapter trainingPlanAdapter;

    /**
     * No thread mode is given, so this runs on whichever thread posts the event.
     */
    @Subscribe
    public void onTrainSuccessEvent(TrainSuccessEvent event) {
        loadData();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_activity_list, container, false);
        // This registration is paired with the unregister in onDestroy, so events reach the
        // fragment for its whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                try {

                    switch (v.getId()) {
                        case R.id.tv_training_plan_go_study: {
                            // The item at this position is cast to TrainingPlan.ListBean. A
                            // TrainingPlan category entry at that position would throw
                            // ClassCastException, which is caught below.
                            TrainingPlan.ListBean listBean = (TrainingPlan.ListBean) adapter.getItem(position);
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), LiteratureDetailActivity.class);
                            // Passing the whole ListBean through putExtra requires it to be
                            // Serializable or Parcelable.
                            intent.putExtra("key_1", 2);
                            intent.putExtra("key_2", listBean);
                            startActivity(intent);
                            break;
                        }
                    }

                } catch (Exception e) {
                    // Exceptions from the cast or the launch are only printed, so a failed click
                    // leaves the screen unchanged.
                    e.printStackTrace();
                }
            }
        });
        trainingPlanAdapter = new TrainingPlanAdapter(new ArrayList<MultiItemEntity>());
        mRecyclerView.setAdapter(trainingPlanAdapter);
        return view;
    }



    @Override
    protected void loadData() {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/exam/query");
        request.putParam("act", "studyPlanCategory");
        request.putParam("nurse_id", SharedPrefs.getUser(getActivity()).getNurse_id());
        request.addTokenParam();

        new TokenResponseHandler().send(getActivity(), request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                // The reply's "category" array becomes the TrainingPlan list, which is copied into
                // a new MultiItemEntity list for the adapter.
                List<TrainingPlan> list = result.getList("category", new TypeToken<List<TrainingPlan>>() {
                });
                // setNewData replaces the whole list, so a reload after TrainSuccessEvent shows
                // fresh data instead of appending to the old data.
                trainingPlanAdapter.setNewData(new ArrayList<MultiItemEntity>(list));
            }

            @Override
            public void onFailure(ApiResult result) {
                // The fragment may be detached by the time the failure arrives. Without an
                // activity there is no context for the toast, so it is skipped.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops later events from calling loadData on a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
