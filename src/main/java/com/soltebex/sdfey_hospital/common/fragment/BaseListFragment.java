/*
 * Base fragment for a pull-to-refresh RecyclerView list of T that replaces all items on each
 * response. createView binds the views, builds the subclass's adapter over an empty list and may
 * show cached data; the lazy load from BaseLazyFragment then starts the spinner and requests data.
 * Each refresh sends the subclass's TokenRequest through TokenResponseHandler, and parseResponse
 * turns a successful ApiResult into the new list.
 */
package com.soltebex.sdfey_hospital.common.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T> extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    protected BaseQuickAdapter<T, ? extends BaseViewHolder> adapter;
    private View emptyView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding must precede every use of mSwipeRefreshLayout and mRecyclerView below.
        ButterKnife.bind(this, view);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        // Starts with an empty list so the adapter exists before any cache or response arrives.
        adapter = createAdapter(new ArrayList());
        mRecyclerView.setAdapter(adapter);
        // Inflated against the RecyclerView's parent for layout parameters but not attached; the
        // adapter shows it only after a response.
        emptyView = inflater.inflate(R.layout.base_empty, (ViewGroup) mRecyclerView.getParent(), false);
        initViews();
        // Runs before the first network load, which BaseLazyFragment starts once createView
        // returns and the fragment is visible.
        loadInitialData();
        return view;
    }

    protected abstract BaseQuickAdapter<T, ? extends BaseViewHolder> createAdapter(List<T> data);

    protected abstract void initViews();

    protected void loadInitialData() {
        List<T> cachedData = getCachedData();
        // A null or empty cache leaves the list empty until the first response.
        if (cachedData != null && cachedData.size() > 0) {
            adapter.setNewData(cachedData);
        }
    }

    protected List<T> getCachedData() {
        return null;
    }

    @Override
    public void loadData() {
        // Shows the spinner itself, as the pull gesture does before onRefresh is called.
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    protected void requestData() {
        TokenRequest request = createRequest();
        if (request == null) {
            // A subclass returning null skips the request; the spinner is stopped so it does not
            // keep spinning.
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        request.setEnabled(false);
        new TokenResponseHandler().send(getActivity(),request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                List<T> response = parseResponse(result);
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.setNewData(response);
                adapter.setEmptyView(emptyView);
            }

            @Override
            public void onFailure(ApiResult result) {
                // Skips UI work and the toast once the fragment is detached, when getActivity
                // returns null and no Context is available.
                if (getActivity() == null) return;
                adapter.setEmptyView(emptyView);
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected abstract TokenRequest createRequest();

    protected abstract List<T> parseResponse(ApiResult result);

    protected void addOnItemClickListener(OnItemClickListener listener) {
        mRecyclerView.addOnItemTouchListener(listener);
    }

    protected void addDivider() {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }

    protected int getLayoutId() {
        return R.layout.base_refresh;
    }

}
