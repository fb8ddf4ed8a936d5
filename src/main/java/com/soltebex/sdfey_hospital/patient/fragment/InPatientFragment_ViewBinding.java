/*
 * Connects InPatientFragment's three annotated view fields to the views found by id in the
 * inflated layout, and clears them again on unbind. The constructor fails at once if an id is
 * missing or holds a different view type. unbind works only once, because it drops target first
 * and throws on a second call.
 */
package com.soltebex.sdfey_hospital.patient.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class InPatientFragment_ViewBinding implements Unbinder {
  private InPatientFragment target;

  public InPatientFragment_ViewBinding(InPatientFragment target, View source) {
    this.target = target;

    target.lvRefresh = Utils.findRequiredViewAsType(source, R.id.lv_refresh, "field 'lvRefresh'", ListView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ImageView.class);
  }

  @Override
  public void unbind() {
    InPatientFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRefresh = null;
    target.srlRefresh = null;
    target.empty = null;
  }
}
