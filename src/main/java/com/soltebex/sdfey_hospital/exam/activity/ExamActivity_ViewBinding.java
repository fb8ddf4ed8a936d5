/*
 * Attaches the required web view from the inflated layout to ExamActivity, and clears it on
 * unbind.
 */
package com.soltebex.sdfey_hospital.exam.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;
import com.x5webview.X5WebView;

public class ExamActivity_ViewBinding implements Unbinder {
  private ExamActivity target;

  public ExamActivity_ViewBinding(ExamActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    ExamActivity target = this.target;
    // target is cleared before the field, so a second unbind call fails here and does not run
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
