/*
 * Binds the expandable list of QuestionnaireContactActivity through ButterKnife. This binding has
 * no base binding, so it releases only this one field.
 */
package com.soltebex.sdfey_hospital.followup.questionnaire.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class QuestionnaireContactActivity_ViewBinding implements Unbinder {
    private QuestionnaireContactActivity target;

    public QuestionnaireContactActivity_ViewBinding(QuestionnaireContactActivity target, View source) {
        this.target = target;

        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        QuestionnaireContactActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandableListView = null;
    }
}
