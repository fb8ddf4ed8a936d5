/*
 * Wires the five views of VisitSendDetailActivity by id onto its fields and clears them again on
 * unbind. Each lookup requires the id to exist in the inflated layout with the expected view type,
 * otherwise binding fails with the quoted field name in the message.
 */
package com.soltebex.sdfey_hospital.tool.survey.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class VisitSendDetailActivity_ViewBinding implements Unbinder {
  private VisitSendDetailActivity target;

  public VisitSendDetailActivity_ViewBinding(VisitSendDetailActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSendNumber = Utils.findRequiredViewAsType(source, R.id.tv_send_number, "field 'tvSendNumber'", TextView.class);
    target.tvAnswerNumber = Utils.findRequiredViewAsType(source, R.id.tv_answer_number, "field 'tvAnswerNumber'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.activityVisitSendDetail = Utils.findRequiredViewAsType(source, R.id.activity_visit_send_detail, "field 'activityVisitSendDetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind hits the null check and throws
    // instead of running twice.
    VisitSendDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSendNumber = null;
    target.tvAnswerNumber = null;
    target.viewPager = null;
    target.activityVisitSendDetail = null;
  }
}
