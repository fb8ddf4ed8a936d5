/*
 * Attaches SurveySendActivity's three TextView fields and routes taps on the receiver text, the
 * add-receiver icon and the theme icon to its onClick. Each listener is a
 * DebouncingOnClickListener, which drops rapid repeat taps. Each clicked view is kept in a field
 * so unbind can remove its listener. unbind clears the activity's fields, detaches the listeners,
 * and throws on a second call.
 */
package com.soltebex.sdfey_hospital.tool.survey.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class SurveySendActivity_ViewBinding implements Unbinder {
  private SurveySendActivity target;

  /**
   * These view fields exist only so unbind can detach the click listeners.
   */
  private View receiverView;

  private View addReceiverView;

  private View themeView;

  public SurveySendActivity_ViewBinding(final SurveySendActivity target, View source) {
    this.target = target;

    View view;
    // The receiver text is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_receiver, "field 'tvReceiver' and method 'onClick'");
    target.tvReceiver = Utils.castView(view, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    receiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.tvReceiverNumber = Utils.findRequiredViewAsType(source, R.id.tv_receiver_number, "field 'tvReceiverNumber'", TextView.class);
    // The two icons are only click targets, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.iv_add_receiver, "method 'onClick'");
    addReceiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_theme, "method 'onClick'");
    themeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SurveySendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReceiver = null;
    target.tvTheme = null;
    target.tvReceiverNumber = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    receiverView.setOnClickListener(null);
    receiverView = null;
    addReceiverView.setOnClickListener(null);
    addReceiverView = null;
    themeView.setOnClickListener(null);
    themeView = null;
  }
}
