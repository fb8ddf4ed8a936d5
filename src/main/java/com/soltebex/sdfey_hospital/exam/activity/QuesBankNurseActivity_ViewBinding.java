/*
 * Wires QuesBankNurseActivity to its layout. The constructor looks up tv_note into the activity's
 * field and attaches click listeners on tv_practice and tv_study that both call target.onClick. It
 * keeps those two views so that unbind can detach their listeners. unbind may run only once: it
 * clears the target first, then drops the field and the listeners.
 */
package com.soltebex.sdfey_hospital.exam.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class QuesBankNurseActivity_ViewBinding implements Unbinder {
    private QuesBankNurseActivity target;

    private View view2131297046;
    private View view2131297067;

    public QuesBankNurseActivity_ViewBinding(final QuesBankNurseActivity target, View source) {
        this.target = target;

        View view;
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_practice, "method 'onClick'");
        view2131297046 = view;
        // DebouncingOnClickListener ignores clicks that come too close together, so a fast double
        // tap starts the next activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_study, "method 'onClick'");
        view2131297067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        QuesBankNurseActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNote = null;

        // Removing the listeners stops them from holding the activity through target after unbind.
        view2131297046.setOnClickListener(null);
        view2131297046 = null;
        view2131297067.setOnClickListener(null);
        view2131297067 = null;
    }
}
