/*
 * Binds the activity's viewPager field to the R.id.viewPager view as an UnScrollViewPager, and
 * clears it on unbind.
 */
package com.soltebex.sdfey_hospital.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.view.UnScrollViewPager;

public class VerifyActivity_ViewBinding implements Unbinder {
    private VerifyActivity target;

    public VerifyActivity_ViewBinding(VerifyActivity target, View source) {
        this.target = target;

        // Binding fails here if source has no R.id.viewPager or that view is not an
        // UnScrollViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", UnScrollViewPager.class);
    }

    @Override
    public void unbind() {
        VerifyActivity target = this.target;
        // A binding can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
