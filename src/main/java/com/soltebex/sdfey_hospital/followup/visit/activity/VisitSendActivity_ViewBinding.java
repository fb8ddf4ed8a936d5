/*
 * Connects VisitSendActivity to its layout in the ButterKnife style. The constructor finds each
 * view in source by id, stores it in the activity's field, and routes taps on four views to the
 * activity's onClick through DebouncingOnClickListener. The clickable views are kept so unbind can
 * remove their listeners and clear the activity's fields. unbind may run once; a second call
 * throws.
 */
package com.soltebex.sdfey_hospital.followup.visit.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VisitSendActivity_ViewBinding implements Unbinder {
    private VisitSendActivity target;

    /**
     * These fields hold the views that received listeners, so unbind can detach them even after
     * the target's fields are cleared.
     */
    private View viewEtMessage;
    private View viewLlMessage;
    private View viewLlTime;
    private View viewLlDoctor;

    /**
     * The required lookups throw when an id is missing from source; the quoted field and method
     * names only go into that error message.
     */
    public VisitSendActivity_ViewBinding(final VisitSendActivity target, View source) {
        this.target = target;

        View view;
        target.tvActivityVisitSDoctor = Utils.findRequiredViewAsType(source, R.id.tv_activity_visitS_doctor, "field "
                + "'tvActivityVisitSDoctor'", TextView.class);
        target.tvActivityVisitSTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_visitS_time, "field "
                + "'tvActivityVisitSTime'", TextView.class);
        target.tvlVisitSContent = Utils.findRequiredViewAsType(source, R.id.tvl_visitS_content, "field "
                + "'tvlVisitSContent'", TagFlowLayout.class);
        // The message EditText is found once, then both stored in the field and given a click
        // listener, so taps on it reach onClick as well.
        view = Utils.findRequiredView(source, R.id.et_activity_visitS_message, "field 'etActivityVisitSMessage' and "
                + "method 'onClick'");
        target.etActivityVisitSMessage = Utils.castView(view, R.id.et_activity_visitS_message, "field "
                + "'etActivityVisitSMessage'", EditText.class);
        viewEtMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.ll_activity_visitS_doctor, "field 'llActivityVisitSDoctor' "
                + "and method 'onClick'");
        target.llActivityVisitSDoctor = Utils.castView(view, R.id.ll_activity_visitS_doctor, "field "
                + "'llActivityVisitSDoctor'", LinearLayout.class);
        viewLlDoctor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The time and message rows get only listeners and have no field on the activity.
        view = Utils.findRequiredView(source, R.id.ll_activity_visitS_time, "method 'onClick'");
        viewLlTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_activity_visitS_message, "method 'onClick'");
        viewLlMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes any later unbind call hit the exception above.
        VisitSendActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvActivityVisitSDoctor = null;
        target.tvActivityVisitSTime = null;
        target.tvlVisitSContent = null;
        target.etActivityVisitSMessage = null;
        target.scrollView = null;
        target.llActivityVisitSDoctor = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        viewEtMessage.setOnClickListener(null);
        viewEtMessage = null;
        viewLlDoctor.setOnClickListener(null);
        viewLlDoctor = null;
        viewLlTime.setOnClickListener(null);
        viewLlTime = null;
        viewLlMessage.setOnClickListener(null);
        viewLlMessage = null;
    }
}
