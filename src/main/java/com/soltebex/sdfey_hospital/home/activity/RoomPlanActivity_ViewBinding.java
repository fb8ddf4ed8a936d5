/*
 * Binds RoomPlanActivity's list and month heading by id, throwing if either is missing, and sets
 * both to null in unbind; calling unbind a second time throws IllegalStateException.
 */
package com.soltebex.sdfey_hospital.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class RoomPlanActivity_ViewBinding implements Unbinder {
  private RoomPlanActivity target;

  public RoomPlanActivity_ViewBinding(RoomPlanActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Neither view was given a listener here, so unbind only has to clear the fields.
    target.mRecyclerView = null;
    target.tvMonth = null;
  }
}
