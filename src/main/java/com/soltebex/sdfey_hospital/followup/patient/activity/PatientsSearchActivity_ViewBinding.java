/*
 * Binds the search field of PatientsSearchActivity to its view by id after the base list bindings
 * run, and clears it again on unbind.
 */
package com.soltebex.sdfey_hospital.followup.patient.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.zalveno.frame.view.CleanableEditText;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseListActivity_ViewBinding;

public class PatientsSearchActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private PatientsSearchActivity activity;

    public PatientsSearchActivity_ViewBinding(PatientsSearchActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        // findRequiredViewAsType throws if the layout lacks this id or the view is not a
        // CleanableEditText.
        activity.patinentcSearch = Utils.findRequiredViewAsType(source, R.id.ed_activity_questionnaire_search, "field 'patinentcSearch'", CleanableEditText.class);
    }

    @Override
    public void unbind() {
        PatientsSearchActivity activity = this.activity;
        // The activity reference is nulled below, so a second unbind call fails here instead of
        // clearing fields twice.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.patinentcSearch = null;
        super.unbind();
    }
}
