/*
 * Base for screens that show a single, non-paged list. initViews binds the RecyclerView, installs
 * an adapter from createAdapter that starts empty, inflates the shared empty view, lets the
 * subclass adjust things in setupContent, and then calls loadData. loadData sends createRequest()
 * through TokenResponseHandler. On success it swaps in the output of parseResponse, and on error
 * it clears the list and shows the message.
 */
package com.soltebex.sdfey_hospital.common.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于最简单的列表，即直接填入List<T>的类型
 * 不适用于下拉加载等，用简单的列表数据
 */
public abstract class BaseListActivity<T> extends BaseActivity {
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    protected View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.base_activity_list;
    }

    @Override
    public void initViews() {
        // Binding must happen before mRecyclerView is touched. It is done by
        // BaseListActivity_ViewBinding.
        ButterKnife.bind(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        // Starting with an empty list means the adapter exists before any data arrives.
        adapter = createAdapter(new ArrayList<T>());
        mRecyclerView.setAdapter(adapter);

        // The view is inflated against the RecyclerView's parent only for its LayoutParams and is
        // not attached. The adapter shows it later.
        emptyView = getLayoutInflater().inflate(R.layout.base_empty, (ViewGroup) mRecyclerView.getParent(), false);
        // Runs after the adapter and empty view exist but before the first request, so subclasses
        // can configure both here.
        setupContent();

        loadData();
    }

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter(List<T> items);

    protected abstract void setupContent();

    /**
     * 父类将请求回来的ApiResult交给子类进行转换
     */
    protected abstract List<T> parseResponse(ApiResult result);

    /**
     * 创建一个基础的请求，返回null时不请求
     */
    protected abstract TokenRequest createRequest();

    /**
     * Can be called again to reload, because each response replaces the adapter data completely
     * rather than appending to it.
     */
    protected void loadData() {
        TokenRequest request = createRequest();
        if (request == null) return;

        new TokenResponseHandler().send(this,
                request, new ResponseCallback() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        List<T> itemList = parseResponse(result);
                        adapter.setNewData(itemList);
                        // The empty view is attached only after a response, so the placeholder
                        // does not flash while the first load is still in progress.
                        adapter.setEmptyView(emptyView);
                    }

                    @Override
                    public void onError(ApiResult result) {
                        // Passing null clears whatever list was shown before the failure.
                        adapter.setNewData(null);
                        adapter.setEmptyView(emptyView);
                        ToastUtil.showMessage(BaseListActivity.this, result.getMessage());
                    }
                });
    }

    /**
     * Each call adds another decoration, so calling it twice draws two dividers.
     */
    protected void addDividerDecoration() {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL
        ));
    }
}
