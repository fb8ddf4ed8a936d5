/*
 * Connects ToolFragment's recyclerView field to the view with id recyclerView in the inflated
 * layout and clears it again on unbind; findRequiredViewAsType throws if that view is missing or
 * of another type.
 */
package com.soltebex.sdfey_hospital.tool;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class ToolFragment_ViewBinding implements Unbinder {
  private ToolFragment target;

  public ToolFragment_ViewBinding(ToolFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ToolFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
