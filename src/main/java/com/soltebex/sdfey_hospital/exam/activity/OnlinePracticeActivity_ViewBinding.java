/*
 * Finds the two practice buttons in OnlinePracticeActivity's layout and sends their clicks to its
 * shared onClick. The buttons are kept so unbind can remove their listeners.
 */
package com.soltebex.sdfey_hospital.exam.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class OnlinePracticeActivity_ViewBinding implements Unbinder {
  private OnlinePracticeActivity target;

  private View synthesizeButton;

  private View singleButton;

  public OnlinePracticeActivity_ViewBinding(OnlinePracticeActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the layout lacks this button, because the click binding is required.
    view = Utils.findRequiredView(source, R.id.tv_practice_synthesize, "method 'onClick'");
    synthesizeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can tell the two buttons apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_practice_single, "method 'onClick'");
    singleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Only listeners are bound here and no fields of the activity, so unbind clears just target
    // and the two views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    synthesizeButton.setOnClickListener(null);
    synthesizeButton = null;
    singleButton.setOnClickListener(null);
    singleButton = null;
  }
}
