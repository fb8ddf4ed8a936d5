/*
 * Connects QuestionnaireSendActivity to its layout. The constructor looks views up by id, stores
 * them in the activity's fields, and gives tv_receiver, iv_add_receiver and iv_theme listeners
 * that forward to its onClick; unbind undoes both. Only views with a listener are also kept here,
 * so unbind can detach them. tv_theme and tv_receiver_number only fill fields, and iv_theme only
 * gets a listener.
 */
package com.soltebex.sdfey_hospital.followup.questionnaire.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class QuestionnaireSendActivity_ViewBinding implements Unbinder {
  private QuestionnaireSendActivity target;

  private View viewTvReceiver;
  private View viewIvAddReceiver;
  private View viewIvTheme;

  public QuestionnaireSendActivity_ViewBinding(final QuestionnaireSendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, when the id is missing from the layout,
    // so a renamed id fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_receiver, "field 'tvReceiver' and method 'onClick'");
    target.tvReceiver = Utils.castView(view, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    viewTvReceiver = view;
    // DebouncingOnClickListener drops taps that arrive before the main thread has run the
    // re-enable step posted by the first tap, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.tvReceiverNumber = Utils.findRequiredViewAsType(source, R.id.tv_receiver_number, "field 'tvReceiverNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_receiver, "field 'ivAddReceiver' and method 'onClick'");
    target.ivAddReceiver = Utils.castView(view, R.id.iv_add_receiver, "field 'ivAddReceiver'", ImageView.class);
    viewIvAddReceiver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_theme, "method 'onClick'");
    viewIvTheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionnaireSendActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReceiver = null;
    target.tvTheme = null;
    target.tvReceiverNumber = null;
    target.ivAddReceiver = null;

    // Removing the listeners drops their references to the activity.
    viewTvReceiver.setOnClickListener(null);
    viewTvReceiver = null;
    viewIvAddReceiver.setOnClickListener(null);
    viewIvAddReceiver = null;
    viewIvTheme.setOnClickListener(null);
    viewIvTheme = null;
  }
}
