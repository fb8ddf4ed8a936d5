/*
 * Connects TempAdviceFragment's list and empty-image fields to their views by id, and fails
 * immediately if a view is absent or of another type. unbind nulls both fields and throws if it is
 * called a second time, because target has already been cleared.
 */
package com.soltebex.sdfey_hospital.patient.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class TempAdviceFragment_ViewBinding implements Unbinder {
  private TempAdviceFragment target;

  public TempAdviceFragment_ViewBinding(TempAdviceFragment target, View source) {
    this.target = target;

    target.lvAdvice = Utils.findRequiredViewAsType(source, R.id.lv_temp_advice, "field 'lvAdvice'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ImageView.class);
  }

  @Override
  public void unbind() {
    TempAdviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAdvice = null;
    target.empty = null;
  }
}
