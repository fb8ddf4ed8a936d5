// Stand-in for Tencent X5 (com.tencent.smtt.sdk), not served from Maven Central: only the members this app calls.
package com.tencent.smtt.sdk;

/** Load progress of a WebView (the system WebView's, handed on by WebView). */
public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
