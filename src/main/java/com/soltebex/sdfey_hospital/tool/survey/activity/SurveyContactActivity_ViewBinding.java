/*
 * Connects SurveyContactActivity's expandableListView field to the view with that id in the given
 * root, failing if the view is missing or of another type. unbind clears the field and the target
 * once; a second unbind throws IllegalStateException.
 */
package com.soltebex.sdfey_hospital.tool.survey.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class SurveyContactActivity_ViewBinding implements Unbinder {
  private SurveyContactActivity target;

  public SurveyContactActivity_ViewBinding(SurveyContactActivity target, View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    SurveyContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
  }
}
