/*
 * Binds FriendApplyActivity's views. The constructor finds the view with id rv inside source and
 * assigns it to mRv, failing if the view is missing or of another type. unbind clears both that
 * field and this object's reference to the activity.
 */
package com.soltebex.sdfey_hospital.chat.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class FriendApplyActivity_ViewBinding implements Unbinder {
  private FriendApplyActivity target;

  public FriendApplyActivity_ViewBinding(FriendApplyActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FriendApplyActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
