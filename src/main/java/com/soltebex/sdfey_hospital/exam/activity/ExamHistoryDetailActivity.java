/*
 * Shows one past exam as a web page. The title comes from extra key_2, and the record id in key_1
 * is added to the history page URL. It reuses the exam layout and the same thin progress bar as
 * ExamActivity, but has no JavaScript bridge and no exit check.
 */
package com.soltebex.sdfey_hospital.exam.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.x5webview.X5WebView;

public class ExamHistoryDetailActivity extends BaseActivity {
    @BindView(R.id.webView)
    X5WebView webView;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam;
    }

    @Override
    protected void initViews() {
        titleView.setText(getIntent().getStringExtra("key_2"));

        ButterKnife.bind(this);
        // 进度条
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 9));
        webView.addView(progressBar);
        webView.setWebChromeClient(new DetailProgressClient());

        // Defaults to 0 when the extra is absent, and 0 is then sent as the id.
        int id = getIntent().getIntExtra("key_1", 0);
        String url = "http://h5.example/hospital/1002/survey/pages/survey/history.jsp?hospital=1002&app_type=hospital&id=" + id;
        webView.loadUrl(url);
    }

    private class DetailProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Same rule as in ExamActivity: hide the bar at 100, otherwise show it and track the
            // value.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
