/*
 * Binds ChangeGroupActivity's RecyclerView field from the layout and clears it on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.soltebex.sdfey_hospital.followup.patient.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class ChangeGroupActivity_ViewBinding implements Unbinder {
  private ChangeGroupActivity target;

  public ChangeGroupActivity_ViewBinding(ChangeGroupActivity target, View source) {
    this.target = target;

    // Throws if the layout has no rcl_change_group view of type RecyclerView.
    target.rclChangeGroup = Utils.findRequiredViewAsType(source, R.id.rcl_change_group, "field 'rclChangeGroup'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclChangeGroup = null;
  }
}
