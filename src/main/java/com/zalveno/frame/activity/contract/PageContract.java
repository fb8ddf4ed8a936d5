/*
 * Page hooks MainActivity calls in onCreate: layout id first, then initData.
 */
package com.zalveno.frame.activity.contract;

public interface PageContract {
    void initData();

    int getLayoutId();
}
