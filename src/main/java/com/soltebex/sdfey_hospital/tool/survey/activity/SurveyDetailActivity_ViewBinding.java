/*
 * Looks up the required WebView by id in the given root and assigns it to SurveyDetailActivity's
 * webView field. unbind clears that field and the target, and throws IllegalStateException if
 * called twice.
 */
package com.soltebex.sdfey_hospital.tool.survey.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class SurveyDetailActivity_ViewBinding implements Unbinder {
  private SurveyDetailActivity target;

  public SurveyDetailActivity_ViewBinding(SurveyDetailActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    SurveyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
