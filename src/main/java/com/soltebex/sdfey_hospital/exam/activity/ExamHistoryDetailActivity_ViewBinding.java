/*
 * Attaches the required web view from the inflated layout to ExamHistoryDetailActivity, and clears
 * it on unbind.
 */
package com.soltebex.sdfey_hospital.exam.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;
import com.x5webview.X5WebView;

public class ExamHistoryDetailActivity_ViewBinding implements Unbinder {
  private ExamHistoryDetailActivity target;

  public ExamHistoryDetailActivity_ViewBinding(ExamHistoryDetailActivity target, View source) {
    this.target = target;

    // Fails at once, naming webView, if the layout has no view with this id or the view is not an
    // X5WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    ExamHistoryDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
