/*
 * Looks up the title and the two option lists of OptionFragment in its inflated view and clears
 * them on unbind; a missing id or wrong view type fails the binding.
 */
package com.soltebex.sdfey_hospital.tool.survey.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class OptionFragment_ViewBinding implements Unbinder {
  private OptionFragment target;

  public OptionFragment_ViewBinding(OptionFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvOption = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'rvOption'", RecyclerView.class);
    target.rvRatio = Utils.findRequiredViewAsType(source, R.id.rv_ratio, "field 'rvRatio'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Nulling the target first makes a repeated unbind throw instead of clearing twice.
    OptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvOption = null;
    target.rvRatio = null;
  }
}
