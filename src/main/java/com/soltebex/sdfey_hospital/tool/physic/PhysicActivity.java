/*
 * Shows a fixed web page in a WebView, with a spinner dialog shown while each page loads. The
 * WebViewClient keeps every navigation inside the WebView. It also ties the dialog to page start
 * and finish events. The back key steps back through the WebView history and closes the activity
 * once there is none left.
 */
package com.soltebex.sdfey_hospital.tool.physic;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;

public class PhysicActivity extends BaseActivity
{
    private WebView webView;
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_physic;
    }

    @Override
    protected void initViews()
    {
        titleView.setText(R.string.tool_physic);
        webView = (WebView) findViewById(R.id.webView);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);// 点击屏幕不消失

        // If the layout has no view with this id, the settings, client and page load are all
        // skipped and the screen shows no page.
        if (webView != null)
        {
            WebSettings ws = webView.getSettings();
            ws.setDefaultTextEncodingName("UTF-8");
            ws.setJavaScriptEnabled(true);
            // LOAD_NO_CACHE makes each load go to the network instead of being served from the
            // WebView cache.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    // Loading the URL in this same view and returning true keeps links inside the
                    // WebView instead of handing them to an external browser.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon)
                {
                    super.onPageStarted(view, url, favicon);
                    // Runs for every page start, including pages reached through links or goBack,
                    // so the spinner covers each load until onPageFinished.
                    progressDialog.show();
                }

                @Override
                public void onPageFinished(WebView view, String url)
                {
                    super.onPageFinished(view, url);
                    // The isShowing check skips dismiss when the dialog is already gone, for
                    // example when a finish event arrives without a matching start.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });
            webView.loadUrl("http://tools.example/calcs/list.html");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first pops WebView history and consumes the key. With no history left, finish
        // closes the screen and the key still goes on to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (webView.canGoBack())
            {
                webView.goBack();
                return true;
            } else finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
