/*
 * Connects a ContactFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields and routes search taps to onViewClick; unbind reverses
 * all of it. A binding can be cleared only once: a second unbind throws because target is already
 * null.
 */
package com.soltebex.sdfey_hospital.contact.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * Kept so unbind can remove the listener it installed.
   */
  private View tvSearch;

  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.srlContact = Utils.findRequiredViewAsType(source, R.id.srl_contact, "field 'srlContact'", SwipeRefreshLayout.class);
    target.elvContact = Utils.findRequiredViewAsType(source, R.id.elv_contact, "field 'elvContact'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onViewClick'");
    tvSearch = view;
    // Debounced, so a burst of rapid taps is collapsed rather than opening several search screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the exception above.
    this.target = null;

    target.toolbar = null;
    target.srlContact = null;
    target.elvContact = null;

    tvSearch.setOnClickListener(null);
    tvSearch = null;
  }
}
