// Stand-in for Tencent X5 (com.tencent.smtt.sdk), not served from Maven Central: only the members this app calls.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * No X5 core is ever loaded, so the X5 web view is the system WebView; the X5 clients are handed on
 * to it.
 */
public class WebView extends android.webkit.WebView {
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewClient(final WebViewClient client) {
        // Only onPageFinished, and below only onProgressChanged, reach the X5 clients here; the X5
        // WebView itself hands on the other client callbacks as well.
        super.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        super.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }
        });
    }
}
