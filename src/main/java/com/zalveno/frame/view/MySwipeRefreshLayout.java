/*
 * A SwipeRefreshLayout with only the two standard constructors and no behaviour of its own, plus a
 * one-method OnLoadListener callback for loading more.
 */
package com.zalveno.frame.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 描述: 下拉刷新布局
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 上拉加载更多监听
     */
    public interface OnLoadListener {
        void onLoad();
    }
}
