/*
 * Binds PhoneFragment's cetText field and routes next-button clicks to its no-argument
 * onViewClicked. Unbind nulls the field, detaches the click listener and throws if it is called a
 * second time.
 */
package com.soltebex.sdfey_hospital.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveno.frame.view.CleanableEditText;
import com.soltebex.sdfey_hospital.R;

public class PhoneFragment_ViewBinding implements Unbinder {
    private PhoneFragment target;

    private View btnNextView;

    public PhoneFragment_ViewBinding(final PhoneFragment target, View source) {
        this.target = target;

        View view;
        // Binding fails if cet_text is missing or is not a CleanableEditText.
        target.cetText = Utils.findRequiredViewAsType(source, R.id.cet_text, "field 'cetText'", CleanableEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not forwarded because onViewClicked takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PhoneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cetText = null;

        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
