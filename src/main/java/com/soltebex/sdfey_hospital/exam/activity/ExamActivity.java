/*
 * Runs a web-based practice exam and guards against leaving before it is submitted. initViews
 * reads the mode, adds a progress bar and a JavaScript bridge to the web view, then calls
 * loadExamUrl. loadExamUrl asks the server to begin an exam and loads the exam page with the
 * returned id. Messages from the page are moved to the main thread and stored in submitted and
 * submitMessage, which onBackPressed reads.
 */
package com.soltebex.sdfey_hospital.exam.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.exam.event.TrainSuccessEvent;
import com.soltebex.sdfey_hospital.model.TrainingPlan;
import com.x5webview.X5WebView;

import org.greenrobot.eventbus.EventBus;

public class ExamActivity extends BaseActivity {
    @BindView(R.id.webView)
    X5WebView webView;
    /**
     * Mode from extra key_1. 1 is the comprehensive practice and needs no plan. Any other value
     * needs a TrainingPlan.ListBean in key_2; LiteratureDetailActivity sends 2.
     */
    private int practiceType;
    /**
     * Built on the thread that creates the activity, so JavaScript calls arriving on another
     * thread have their state updates run on the main thread, where onBackPressed reads them.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message from the page counts as submitted, whatever its text.
            submitted = true;
            submitMessage = (String) msg.obj;
            super.handleMessage(msg);
        }
    };
    private boolean submitted = false;
    private String submitMessage;
    private ProgressBar progressBar;
    private TrainingPlan.ListBean trainingPlan;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam;
    }

    @Override
    protected void initViews() {
        practiceType = getIntent().getIntExtra("key_1", 0);

        if (practiceType == 1) {
            titleView.setText("综合练习");
        } else {
            // Outside mode 1 the plan must be present, because its title is read at once and its
            // ids are read later when the exam URL is built.
            trainingPlan = (TrainingPlan.ListBean) getIntent().getSerializableExtra("key_2");
            titleView.setText(trainingPlan.getTitle());
        }

        ButterKnife.bind(this);
        // 进度条
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 9 pixels tall, drawn inside the web view above the page content.
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 9));
        webView.addView(progressBar);
        webView.setWebChromeClient(new ExamProgressClient());
        // Page scripts reach JsMessageBridge.onClick through the global name messageApp.
        webView.addJavascriptInterface(new JsMessageBridge(), "messageApp");

        loadExamUrl();
    }

    private void loadExamUrl() {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/exam/begin");
        final String workId = SharedPrefs.getUser(this).getEmployee_id();
        final String name = SharedPrefs.getUser(this).getName();
        request.putParam("work_id", workId);
        request.putParam("name", name);
        if (practiceType == 1) {
            // The begin request sends category 5 for comprehensive practice and 8 otherwise. These
            // differ from the 1 and 2 sent to the page below.
            request.putParam("category", 5);
        } else {
            request.putParam("category", 8);
        }
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                String url = "http://h5.example/hospital/1002/survey/pages/exam/exam.jsp?app_type=hospital&hospital=1002&id="
                        + apiResult.getValue("id");
                // 综合练习传递 work_id，name，category=1
                // 培训计划传递 class_id，plan_id，category=2，nurse_id
                if (practiceType == 1) {
                    url += "&work_id=" + workId + "&name=" + name + "&category=1";
                } else {
                    url += "&class_id=" + trainingPlan.getId() + "&plan_id=" + trainingPlan.getPlan_id()
                            + "&category=2&nurse_id=" + SharedPrefs.getUser(ExamActivity.this).getNurse_id();
                }
                // Loads only after the begin call succeeds. onFailure loads nothing.
                webView.loadUrl(url);
            }

            @Override
            public void onFailure(ApiResult apiResult) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (submitted) {
            // The event is posted only for mode 2, and only when the page's text is exactly "成功".
            if ("成功".equals(submitMessage) && practiceType == 2) {
                EventBus.getDefault().post(new TrainSuccessEvent());
            }
            super.onBackPressed();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示")
                    .setMessage("您还没有提交练习，确定要退出吗？")
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Calls the superclass directly, so the submitted check is not run
                            // again and the dialog cannot reopen.
                            ExamActivity.super.onBackPressed();
                        }
                    }).setNegativeButton(R.string.cancel, null);
            builder.create().show();
        }
    }

    @Override
    protected void onLeftClick() {
        // Sends the toolbar back button through the same submit check as the system back key.
        onBackPressed();
    }

    private class ExamProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, 40 shows the bar (if hidden) at 40, and 100 hides it. A later load
            // below 100 shows it again.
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

    private class JsMessageBridge {
        JsMessageBridge() {
        }

        @JavascriptInterface
        public void onClick(String msg) {
            Message message = Message.obtain();
            message.obj = msg;
            messageHandler.sendMessage(message);
        }
    }
}
