/*
 * Declares a single hook for setting up a page's content view.
 */
package com.zalveno.frame.activity.contract;

public interface ViewInitializer {
    void initContentView();
}
