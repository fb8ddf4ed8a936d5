/*
 * A ViewPager whose finger swiping stays off until setScanScroll(true) is called; pages can still
 * be changed from code through setCurrentItem, which only delegates to the parent.
 */
package com.soltebex.sdfey_hospital.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动的VIewPager
 */
public class UnScrollViewPager extends ViewPager {
    /**
     * Starts false, so a freshly built pager ignores swipes.
     */
    private boolean scanEnabled = false;

    public UnScrollViewPager(Context context) {
        super(context);
    }

    public UnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param enabled can scan when true, false is opposite
     */
    public void setScanScroll(boolean enabled) {
        this.scanEnabled = enabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.scanEnabled) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * Returning false without asking the parent lets child views receive every touch, and the
     * false from onTouchEvent means the pager never drags itself.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.scanEnabled) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }


}
