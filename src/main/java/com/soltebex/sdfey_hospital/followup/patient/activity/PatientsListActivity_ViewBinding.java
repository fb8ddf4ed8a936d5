/*
 * Connects PatientsListActivity's two view fields to their views: the constructor finds each
 * required view by ID in source and casts it, the list to RecyclerView and the search box to
 * CleanableEditText, and unbind sets both fields back to null.
 */
package com.soltebex.sdfey_hospital.followup.patient.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveno.frame.view.CleanableEditText;
import com.soltebex.sdfey_hospital.R;

public class PatientsListActivity_ViewBinding implements Unbinder {
  private PatientsListActivity target;

  public PatientsListActivity_ViewBinding(PatientsListActivity target, View source) {
    this.target = target;

    target.rvActPatientList = Utils.findRequiredViewAsType(source, R.id.rv_act_patient_list, "field 'rvActPatientList'", RecyclerView.class);
    target.patinentcSearch = Utils.findRequiredViewAsType(source, R.id.patinentc_search, "field 'patinentcSearch'", CleanableEditText.class);
  }

  @Override
  public void unbind() {
    PatientsListActivity target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvActPatientList = null;
    target.patinentcSearch = null;
  }
}
