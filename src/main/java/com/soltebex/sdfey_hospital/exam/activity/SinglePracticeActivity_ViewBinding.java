/*
 * Binds SinglePracticeActivity's tab strip and pager from the layout into its fields, and clears
 * them again on unbind, which may be called only once.
 */
package com.soltebex.sdfey_hospital.exam.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.view.UnScrollViewPager;

public class SinglePracticeActivity_ViewBinding implements Unbinder {
    private SinglePracticeActivity target;

    public SinglePracticeActivity_ViewBinding(SinglePracticeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from the source view or the view has
        // another type, so both views must exist in the layout.
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.usViewPager = Utils.findRequiredViewAsType(source, R.id.usViewPager, "field 'usViewPager'", UnScrollViewPager.class);
    }

    @Override
    public void unbind() {
        SinglePracticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slidingTabLayout = null;
        target.usViewPager = null;
    }
}
