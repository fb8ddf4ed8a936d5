/*
 * Connects PatientsGroupActivity's slvPatientsGroup field to its view: the constructor finds the
 * required view by ID in source and casts it to SwipeMenuRecyclerView, and unbind clears the field
 * again.
 */
package com.soltebex.sdfey_hospital.followup.patient.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class PatientsGroupActivity_ViewBinding implements Unbinder {
  private PatientsGroupActivity target;

  public PatientsGroupActivity_ViewBinding(PatientsGroupActivity target, View source) {
    this.target = target;

    target.slvPatientsGroup = Utils.findRequiredViewAsType(source, R.id.slv_activity_patients_group, "field 'slvPatientsGroup'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    PatientsGroupActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slvPatientsGroup = null;
  }
}
