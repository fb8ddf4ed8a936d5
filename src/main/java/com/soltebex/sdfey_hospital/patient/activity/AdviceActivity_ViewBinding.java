/*
 * Connects AdviceActivity's three view fields to views found in a source view and clears them
 * again. The constructor looks each id up as a required view of the field's type and fails, naming
 * the field, if the view is missing or of another type. unbind drops the target first and then
 * nulls the fields, so it works only once.
 */
package com.soltebex.sdfey_hospital.patient.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.soltebex.sdfey_hospital.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  public AdviceActivity_ViewBinding(AdviceActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_patient, "field 'mTabLayout'", SegmentTabLayout.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AdviceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.actionbar = null;
    target.viewPager = null;
  }
}
