/*
 * Shows one filled-in questionnaire in a WebView. The page address is built from the category and
 * visit_id extras plus the stored token. A thin progress bar inside the WebView follows the page
 * loading. The page can call question.onClick(text). JsBridge hands that call to messageHandler,
 * which shows the text as a toast and closes the screen.
 */
package com.soltebex.sdfey_hospital.followup.questionnaire.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;

/**
 * 问卷详情
 */

public class QuestionnaireDetailActivity extends BaseActivity {

	boolean exitRequested = false;

	private ProgressBar progressBar;
	private WebView webView;

	@Override
	protected void initViews() {
		titleView.setText("问卷详情");
		// The horizontal bar is 9 pixels high and spans the WebView's width; it is added as a
		// child so it overlays the top of the page.
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 9));
		webView = (WebView) findViewById(R.id.webView);
		webView.addView(progressBar);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.setWebViewClient(new DetailWebViewClient());
		webView.setWebChromeClient(new ProgressChromeClient());
		// JavaScript must be enabled for the page to reach the JsBridge object registered under
		// the name "question".
		webView.addJavascriptInterface(new JsBridge(), "question");

		String category = getIntent().getStringExtra("category");
		String resultId = getIntent().getStringExtra("visit_id");

		String param = "&hospital=1002&app_type=hospital&token=" + SharedPrefs.getToken(this);
		String url = "http://survey.example/module/survey/pages/survey/show_question.jsp?category=" + category + "&id=" + resultId + param;
		webView.loadUrl(url);
	}

	/**
	 * This Handler is created on the main thread, so handleMessage runs there and can safely show
	 * a toast and call finish.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			exitRequested = true;
			Toast.makeText(QuestionnaireDetailActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			finish();
			super.handleMessage(msg);
		}
	};

	private final class JsBridge {
		JsBridge() {
		}

		@JavascriptInterface
		public void onClick(String btnName) {
			// Methods marked with @JavascriptInterface run on a WebView thread rather than the
			// main thread, so the text is posted as a Message instead of touching the UI directly.
			Message msg = Message.obtain();
			msg.obj = btnName;
			messageHandler.sendMessage(msg);
		}
	}

	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is hidden; any lower value shows it again, so a link that starts a
			// new load brings the bar back.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);// 加载完网页进度条消失
			} else {
				if (progressBar.getVisibility() == View.GONE) {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);// 设置进度值
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	private class DetailWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded in this same WebView instead of leaving the app.
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed and the field cleared, so the WebView is not used again after
		// the activity is gone.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_questionnaire_detail;
	}
}
