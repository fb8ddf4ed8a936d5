/*
 * Binds the mRecyclerView of a QuesDetActivity to R.id.recyclerView, failing at bind time if that
 * view is missing, and clears it again in unbind.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class QuesDetActivity_ViewBinding implements Unbinder {
  private QuesDetActivity target;

  public QuesDetActivity_ViewBinding(QuesDetActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuesDetActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
