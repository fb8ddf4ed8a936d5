// Stand-in for the app's former module com.x5webview (its X5 web view), whose source is not here:
// only what the layouts and callers use.
package com.x5webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The web view the exam pages load in. The app never touches its settings, so it turns on the
 * JavaScript and DOM storage those pages need (the page calls back through the JS interfaces the
 * app adds, such as messageApp).
 */
public class X5WebView extends WebView {
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
