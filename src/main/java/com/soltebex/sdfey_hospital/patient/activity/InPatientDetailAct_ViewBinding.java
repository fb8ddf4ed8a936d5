/*
 * Connects the detail screen's layout to its fields and click handler. The constructor looks each
 * view up by id in source, casts it to the field's type and stores it on target, and the five
 * action views also get a listener that forwards to target.onClick. unbind undoes all of this and
 * may run only once per binding.
 */
package com.soltebex.sdfey_hospital.patient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class InPatientDetailAct_ViewBinding implements Unbinder {
  private InPatientDetailAct target;

  /**
   * These references are kept only so that unbind can remove the click listeners after the
   * target's fields are cleared.
   */
  private View viewTvAdvice;

  private View viewTvPhone;

  private View viewTvExamine;

  private View viewTvMedicalRecord;

  private View viewTvCheck;

  /**
   * Required lookups throw if an id is missing from source or the view has another type, naming
   * the field in the message. A layout that drops one of these ids therefore fails here rather
   * than later with a null field.
   */
  public InPatientDetailAct_ViewBinding(final InPatientDetailAct target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvBedNumber = Utils.findRequiredViewAsType(source, R.id.tv_bed_number, "field 'tvBedNumber'", TextView.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // The view is looked up once and used both for the field and for the listener, so the stored
    // field and the click source are the same object.
    view = Utils.findRequiredView(source, R.id.tv_advice, "field 'tvAdvice' and method 'onClick'");
    target.tvAdvice = Utils.castView(view, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    viewTvAdvice = view;
    // DebouncingOnClickListener ignores further clicks until the previous one has been let
    // through, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    viewTvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_examine, "field 'tvExamine' and method 'onClick'");
    target.tvExamine = Utils.castView(view, R.id.tv_examine, "field 'tvExamine'", TextView.class);
    viewTvExamine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_medical_record, "field 'tvMedicalRecord' and method 'onClick'");
    target.tvMedicalRecord = Utils.castView(view, R.id.tv_medical_record, "field 'tvMedicalRecord'", TextView.class);
    viewTvMedicalRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCareGrade = Utils.findRequiredViewAsType(source, R.id.tv_care_grade, "field 'tvCareGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    viewTvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.tvFoodState = Utils.findRequiredViewAsType(source, R.id.tv_food_state, "field 'tvFoodState'", TextView.class);
  }

  /**
   * Clears target first, so a second call throws IllegalStateException instead of repeating the
   * work. It then nulls the fields and detaches the listeners so the views no longer point back at
   * the activity.
   */
  @Override
  public void unbind() {
    InPatientDetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAge = null;
    target.tvBedNumber = null;
    target.tvDept = null;
    target.ivAvatar = null;
    target.tvAdvice = null;
    target.tvPhone = null;
    target.tvExamine = null;
    target.tvMedicalRecord = null;
    target.tvCareGrade = null;
    target.tvCheck = null;
    target.linearLayout = null;
    target.tvFoodState = null;

    viewTvAdvice.setOnClickListener(null);
    viewTvAdvice = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
    viewTvExamine.setOnClickListener(null);
    viewTvExamine = null;
    viewTvMedicalRecord.setOnClickListener(null);
    viewTvMedicalRecord = null;
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
  }
}
