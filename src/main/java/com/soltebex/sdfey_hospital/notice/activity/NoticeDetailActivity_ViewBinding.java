/*
 * Binds NoticeDetailActivity's six view fields by id in the constructor and routes taps on
 * tv_confirm to the activity's onClick; unbind undoes both. The confirm view is also kept in
 * confirmView, so unbind can still remove its listener after target's fields are nulled.
 */
package com.soltebex.sdfey_hospital.notice.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveno.frame.view.ScrollViewListView;
import com.soltebex.sdfey_hospital.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  private View confirmView;

  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_affair_title, "field 'tvTitle'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener drops a second click that lands before it re-enables itself, so a
    // fast double tap sends one confirm request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.slNoticeStatus = Utils.findRequiredViewAsType(source, R.id.sl_notice_status, "field 'slNoticeStatus'", ScrollViewListView.class);
    target.llReceiver = Utils.findRequiredViewAsType(source, R.id.ll_receiver, "field 'llReceiver'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSendTime = null;
    target.tvContent = null;
    target.tvConfirm = null;
    target.slNoticeStatus = null;
    target.llReceiver = null;

    // The listener refers to target, so removing it here stops the view from holding the activity
    // after unbinding.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
