/*
 * Binds VisitDetailActivity's views to the inflated layout and connects the confirm view's click
 * to onClick. unbind undoes both. The confirm view is kept in confirmView because unbind has to
 * remove its listener; the other views are only nulled on the target.
 */
package com.soltebex.sdfey_hospital.followup.visit.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VisitDetailActivity_ViewBinding implements Unbinder {
  private VisitDetailActivity target;

  private View confirmView;

  public VisitDetailActivity_ViewBinding(final VisitDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports both in the
    // thrown error.
    view = Utils.findRequiredView(source, R.id.tv_visitD_confirm, "field 'tvVisitDConfirm' and method 'onClick'");
    target.tvVisitDConfirm = Utils.castView(view, R.id.tv_visitD_confirm, "field 'tvVisitDConfirm'", TextView.class);
    confirmView = view;
    // Debounced, so a quick double tap runs onClick once instead of opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Each remaining lookup throws if the id is missing or the view has the wrong type.
    target.tvActivityVisitDDoctor = Utils.findRequiredViewAsType(source, R.id.tv_activity_visitD_doctor, "field 'tvActivityVisitDDoctor'", TextView.class);
    target.tvActivityVisitDTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_visitD_time, "field 'tvActivityVisitDTime'", TextView.class);
    target.tvlVisitDContent = Utils.findRequiredViewAsType(source, R.id.tvl_visitD_content, "field 'tvlVisitDContent'", TagFlowLayout.class);
    target.tvActivityVisitDMessage = Utils.findRequiredViewAsType(source, R.id.tv_activity_visitD_message, "field 'tvActivityVisitDMessage'", TextView.class);
    target.tvActivityVisitSendTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_visit_send_time, "field 'tvActivityVisitSendTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitDetailActivity target = this.target;
    // Calling unbind twice throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVisitDConfirm = null;
    target.tvActivityVisitDDoctor = null;
    target.tvActivityVisitDTime = null;
    target.tvlVisitDContent = null;
    target.tvActivityVisitDMessage = null;
    target.tvActivityVisitSendTime = null;

    // Clearing the listener drops the anonymous class that holds the final target, so the view no
    // longer keeps the activity reachable.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
