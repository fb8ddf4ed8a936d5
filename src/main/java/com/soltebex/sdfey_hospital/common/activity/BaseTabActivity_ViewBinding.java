/*
 * Assigns and clears BaseTabActivity's two view fields by id; findRequiredViewAsType throws when a
 * view is missing or of the wrong type, naming the field in its message.
 */
package com.soltebex.sdfey_hospital.common.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltebex.sdfey_hospital.R;

public class BaseTabActivity_ViewBinding implements Unbinder {
  private BaseTabActivity target;

  public BaseTabActivity_ViewBinding(BaseTabActivity target, View source) {
    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BaseTabActivity target = this.target;
    // A second unbind throws, since target is cleared on the first; nulling the fields drops the
    // activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
