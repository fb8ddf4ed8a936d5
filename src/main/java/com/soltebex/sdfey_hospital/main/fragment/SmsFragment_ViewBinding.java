/*
 * Binds SmsFragment's input field and text view. Clicks on the text view go to onVerifyClicked and
 * clicks on the next button go to onBtnClicked. Both clickable views are kept so unbind can remove
 * their listeners after nulling the fields. A second unbind throws IllegalStateException.
 */
package com.soltebex.sdfey_hospital.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveno.frame.view.CleanableEditText;
import com.soltebex.sdfey_hospital.R;

public class SmsFragment_ViewBinding implements Unbinder {
    private SmsFragment target;

    private View textView;
    private View btnNextView;

    public SmsFragment_ViewBinding(final SmsFragment target, View source) {
        this.target = target;

        View view;
        target.cetText = Utils.findRequiredViewAsType(source, R.id.cet_text, "field 'cetText'", CleanableEditText.class);
        // The text view is both a field and a click target, so it is looked up once and then cast
        // to TextView.
        view = Utils.findRequiredView(source, R.id.text, "field 'text' and method 'onVerifyClicked'");
        target.text = Utils.castView(view, R.id.text, "field 'text'", TextView.class);
        textView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before they reach
        // onVerifyClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVerifyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onBtnClicked'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SmsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cetText = null;
        target.text = null;

        // Removing the listeners before dropping the references stops the views from calling into
        // a released fragment.
        textView.setOnClickListener(null);
        textView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
