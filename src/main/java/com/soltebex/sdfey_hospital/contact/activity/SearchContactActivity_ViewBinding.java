/*
 * Connects SearchContactActivity's annotated fields and click handler to the views under a layout
 * root. The constructor looks up each required view by id, assigns it to the matching field and
 * routes clicks on the back and search views to target.onClick through DebouncingOnClickListener.
 * The two clickable views are kept so unbind can detach their listeners and drop every reference.
 */
package com.soltebex.sdfey_hospital.contact.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveno.frame.view.CleanableEditText;
import com.soltebex.sdfey_hospital.R;

public class SearchContactActivity_ViewBinding implements Unbinder {
  private SearchContactActivity target;

  private View viewIvBack;

  private View viewTvSearch;

  public SearchContactActivity_ViewBinding(final SearchContactActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when the id is missing
    // or the view has the wrong type.
    target.cetSearch = Utils.findRequiredViewAsType(source, R.id.cet_search, "field 'cetSearch'", CleanableEditText.class);
    target.lvResult = Utils.findRequiredViewAsType(source, R.id.lv_result, "field 'lvResult'", ListView.class);
    target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lvHistory'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchContactActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetSearch = null;
    target.lvResult = null;
    target.lvHistory = null;
    target.empty = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
