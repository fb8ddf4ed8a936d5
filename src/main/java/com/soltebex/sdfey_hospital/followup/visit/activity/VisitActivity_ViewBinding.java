/*
 * Connects VisitActivity's search field to the inflated layout on top of the base list bindings,
 * and clears it again on unbind.
 */
package com.soltebex.sdfey_hospital.followup.visit.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.zalveno.frame.view.CleanableEditText;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseListActivity_ViewBinding;

public class VisitActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private VisitActivity target;

  public VisitActivity_ViewBinding(VisitActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or the view is not a CleanableEditText, so a layout
    // mismatch fails when binding.
    target.edActivityQuestionnaireSearch = Utils.findRequiredViewAsType(source, R.id.ed_activity_questionnaire_search, "field 'edActivityQuestionnaireSearch'", CleanableEditText.class);
  }

  @Override
  public void unbind() {
    VisitActivity target = this.target;
    // A second unbind throws. This field is cleared before the base class clears its own bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edActivityQuestionnaireSearch = null;

    super.unbind();
  }
}
