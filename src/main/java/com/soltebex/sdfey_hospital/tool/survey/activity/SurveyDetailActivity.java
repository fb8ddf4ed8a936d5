/*
 * Shows one survey questionnaire for a Visit inside a WebView and tracks whether the user has
 * submitted it. The Visit passed as the key_1 extra picks the page. An isconfirmed value other
 * than 3 opens the fillable form, while 3 opens the answer display page and counts as already
 * submitted. The page reports submission by calling onClick on the JavaScript object named
 * question. That call goes through a Handler, which marks the survey submitted, posts
 * SurveyAnswerEvent and closes the screen. Until then, back and the left title button ask for
 * confirmation before leaving.
 */
package com.soltebex.sdfey_hospital.tool.survey.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.model.Visit;
import com.soltebex.sdfey_hospital.tool.survey.event.SurveyAnswerEvent;

import org.greenrobot.eventbus.EventBus;

public class SurveyDetailActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;

    private ProgressBar progressBar;

    /**
     * Decides whether leaving needs confirmation. It is set when the page reports a submission or
     * when an already-answered visit is opened.
     */
    private boolean submitted = false;

    /**
     * Bound to the looper of the thread that constructs the activity, so the Toast, the event and
     * finish run there rather than on the WebView's JavaScript thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            submitted = true;
            Toast.makeText(SurveyDetailActivity.this, "问卷提交成功", Toast.LENGTH_SHORT)
                    .show();
            EventBus.getDefault().post(new SurveyAnswerEvent());
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_ques_detail;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        titleView.setText("问卷详情");
        // A horizontal bar 9 pixels high, laid over the page inside the WebView and driven by
        // ProgressChromeClient.
        progressBar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 9));
        webView = (WebView) findViewById(R.id.webView);
        webView.addView(progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript has to be enabled for the page to reach the bridge registered under the name
        // question.
        webView.addJavascriptInterface(new JsBridge(), "question");
        webView.setWebViewClient(new SameViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        Visit visit = (Visit) getIntent().getSerializableExtra("key_1");
        String url;
        // Both URLs carry the category, visit id, survey id and stored token; only the page path
        // differs.
        if (visit.getIsconfirmed() != 3) {
            url = "http://survey.example/module/survey/pages/survey/questionnaire.jsp"
                    + "?category="
                    + visit.getCategory()
                    + "&id="
                    + visit.getVisit_id()
                    + "&survey_id="
                    + visit.getSurvey_id()
                    + "&token=" + SharedPrefs.getToken(this)
                    + "&hospital=1002" + "&app_type=hospital";
        } else {
            // A visit with isconfirmed equal to 3 is treated as answered, so back leaves without
            // the prompt.
            submitted = true;
            url = "http://survey.example/module/survey/pages/survey/show_question.jsp"
                    + "?category="
                    + visit.getCategory()
                    + "&id="
                    + visit.getVisit_id()
                    + "&survey_id="
                    + visit.getSurvey_id()
                    + "&token=" + SharedPrefs.getToken(this)
                    + "&hospital=1002" + "&app_type=hospital";
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Before submission, back opens a dialog. Cancel stays on the page, and Confirm calls
        // finish directly instead of super.onBackPressed.
        if (!submitted) {
            new AlertDialog.Builder(this).setTitle(R.string.tip)
                    .setMessage("您还未提交问卷，确定要离开吗？")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onLeftClick() {
        // Sends the title bar's left button through the same confirmation as the back key.
        this.onBackPressed();
    }

    /**
     * 在当前 WebView 中加载链接
     */
    private class SameViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL in this view keeps every followed link inside
            // this WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100. Any lower value shows it again, so a link followed later
            // brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * JavaScript调用本地代码对象
     */
    private class JsBridge {
        @JavascriptInterface
        public void onClick(String id) {
            // Runs on a WebView background thread, so it only queues a message and leaves the UI
            // work to the Handler.
            Message msg = Message.obtain();
            msg.obj = id;
            handler.sendMessage(msg);
        }
    }
}
