/*
 * Base for pull-to-refresh list screens. It declares the refresh, item-click and load listener
 * roles, but implements none of their methods, so a concrete subclass has to supply them. items
 * starts as an empty list shared with subclasses.
 */
package com.soltebex.sdfey_hospital.common.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AdapterView;

import com.zalveno.frame.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新列表的基类
 */
public abstract class BaseRefreshActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, MySwipeRefreshLayout.OnLoadListener {
    private final String logTag = BaseRefreshActivity.class.getSimpleName();

    // 列表数据
    protected List<T> items = new ArrayList<T>();

    public BaseRefreshActivity() {

    }

}
