/*
 * Base fragment for a pull-to-refresh RecyclerView list of T that also loads further batches as
 * the user scrolls to the end. A refresh replaces the list from the subclass's first request; a
 * load-more request is built from the last item held, and with usePage also from the page counter.
 * Responses pass through parseResponse, and either the server's page numbers or the size of each
 * batch decide when the adapter is told no more data remains.
 */
package com.soltebex.sdfey_hospital.common.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRefreshFragment<T> extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    protected BaseQuickAdapter<T, ? extends BaseViewHolder> adapter;
    private View emptyView;

    /**
     * Set to 1 by onRefresh, raised before a load-more when usePage is on, then replaced by the
     * server's page after each usePage response.
     */
    private int page;
    private int pageCount;
    // When set, paging follows the "page"/"page_count" values of the response
    private boolean usePage;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        adapter = createAdapter(new ArrayList());
        // Makes onLoadMoreRequested the adapter's callback when the list reaches its load-more
        // footer.
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        // Inflated against the RecyclerView's parent for layout parameters but left unattached; it
        // is set on the adapter only after a refresh response.
        emptyView = inflater.inflate(R.layout.base_empty, (ViewGroup) mRecyclerView.getParent(), false);
        initViews();
        // Runs before the first network load, which BaseLazyFragment starts after createView
        // returns.
        loadInitialData();
        return view;
    }

    protected abstract BaseQuickAdapter<T, ? extends BaseViewHolder> createAdapter(List<T> data);

    protected abstract void initViews();

    protected void loadInitialData() {
        List<T> cachedData = getCachedData();
        if (cachedData != null && cachedData.size() > 0) {
            adapter.setNewData(cachedData);
            // Uses the same 20-item threshold as a response without usePage: a cache of 12 items
            // is taken as complete, so load-more ends at once.
            if (cachedData.size() < 20) adapter.loadMoreEnd(true);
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
        page = 1;
        // Load-more stays off until this refresh's response or failure switches it back on.
        adapter.setEnableLoadMore(false);
        requestData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs loadMoreData 300 ms later on the RecyclerView's queue instead of inside this
        // RequestLoadMoreListener callback.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMoreData();
            }
        }, 300);
    }

    protected void loadMoreData() {
        if (usePage) {
            // Without usePage the page stays as is, and only the last item passed to createRequest
            // changes between requests.
            page++;
        }
        requestData(false);
    }

    /**
     * Called with true by onRefresh and false by loadMoreData; the flag chooses createRequest's
     * argument and whether the response replaces or extends the list.
     */
    protected void requestData(final boolean isRefresh) {
        TokenRequest request;
        if (isRefresh) {
            request = createRequest(null);
        } else {
            // Subclasses get the last item here. Unlike in BaseListFragment, createRequest
            // must never return null, because setEnabled is called on it directly.
            request = createRequest(adapter.getItem(adapter.getData().size() - 1));
        }
        request.setEnabled(false);
        if (usePage) {
            request.putParam("page", page);
        }
        new TokenResponseHandler().send(getActivity(),request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                // Re-enabled first so paging resumes after a refresh; the checks below may then
                // end it.
                adapter.setEnableLoadMore(true);
                List<T> response = parseResponse(result, isRefresh);
                if (isRefresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    adapter.setNewData(response);
                    adapter.setEmptyView(emptyView);
                } else {
                    // addData appends to the list, whereas setNewData on refresh replaces it.
                    adapter.addData(response);
                    adapter.loadMoreComplete();
                }
                if (usePage) {
                    // The server's values replace the local counter, whatever page was requested.
                    page = result.getInt("page");
                    pageCount = result.getInt("page_count");
                    // A single page and reaching the last page take different calls. For example,
                    // page 3 with page_count 3 calls loadMoreEnd().
                    if (pageCount == 1) adapter.loadMoreEnd(true);
                    else if (page == pageCount) adapter.loadMoreEnd();
                } else {
                    // Without usePage, a response under 20 items ends paging. If fewer than 10
                    // items are held in total, loadMoreEnd(true) is called instead of loadMoreEnd(). For
                    // example, a first response of 8 takes loadMoreEnd(true), while 5 more after 40
                    // takes loadMoreEnd().
                    if (response.size() < 20) {
                        if (adapter.getData().size() < 10) adapter.loadMoreEnd(true);
                        else adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(ApiResult result) {
                // Skips UI work and the toast once the fragment is detached and getActivity
                // returns null.
                if (getActivity() == null) return;
                adapter.setEnableLoadMore(true);
                if (isRefresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    adapter.setEmptyView(emptyView);
                } else {
                    // Waits the same 300 ms used in onLoadMoreRequested() before calling loadMoreFail().
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.loadMoreFail();
                        }
                    }, 300);
                }
                // Both refresh and load-more failures show the server message.
                ToastUtil.showMessage(getActivity(), result.getMessage());
            }
        });
    }

    /**
     * Receives null for a refresh and the last held item for a load-more.
     */
    protected abstract TokenRequest createRequest(T t);

    /**
     * Receives the same isRefresh flag that requestData was called with.
     */
    protected abstract List<T> parseResponse(ApiResult result, boolean isRefresh);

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
