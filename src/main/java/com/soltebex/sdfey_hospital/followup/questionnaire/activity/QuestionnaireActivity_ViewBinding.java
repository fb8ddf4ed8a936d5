/*
 * Binds QuestionnaireActivity's search box through ButterKnife. It chains to the base list
 * binding, so the inherited views are bound first and released last.
 */
package com.soltebex.sdfey_hospital.followup.questionnaire.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.zalveno.frame.view.CleanableEditText;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseListActivity_ViewBinding;

public class QuestionnaireActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private QuestionnaireActivity target;

    public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target, View source) {
        super(target, source);
        this.target = target;

        // The field name in the message is only used in the error raised when the view id is
        // missing from the layout.
        target.edActivityQuestionnaireSearch = Utils.findRequiredViewAsType(source, R.id.ed_activity_questionnaire_search, "field 'edActivityQuestionnaireSearch'", CleanableEditText.class);
    }

    @Override
    public void unbind() {
        QuestionnaireActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edActivityQuestionnaireSearch = null;

        super.unbind();
    }
}
