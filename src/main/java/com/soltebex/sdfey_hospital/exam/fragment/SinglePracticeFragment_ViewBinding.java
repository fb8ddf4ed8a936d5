/*
 * Binds SinglePracticeFragment's X5WebView from the fragment's inflated view into webView and
 * clears the field on unbind. A second unbind throws IllegalStateException.
 */
package com.soltebex.sdfey_hospital.exam.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;
import com.x5webview.X5WebView;

public class SinglePracticeFragment_ViewBinding implements Unbinder {
    private SinglePracticeFragment target;

    public SinglePracticeFragment_ViewBinding(SinglePracticeFragment target, View source) {
        this.target = target;

        // The view with the id webView must be an X5WebView, or findRequiredViewAsType fails.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5WebView.class);
    }

    @Override
    public void unbind() {
        SinglePracticeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
