/*
 * Wires PatientDetailActivity's layout to its fields and click handler through ButterKnife. The
 * constructor looks up each required view under source and assigns the name, age, avatar and phone
 * views to the activity. Clicks on the avatar, the phone and the two medical-records buttons all
 * go to the single target.onClick. The four clickable views are also kept here so unbind can later
 * detach their listeners and drop every reference, which it may do only once.
 */
package com.soltebex.sdfey_hospital.followup.patient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class PatientDetailActivity_ViewBinding implements Unbinder {
  private PatientDetailActivity target;

  private View avatarView;

  private View phoneView;

  private View questionnaireView;

  private View visitView;

  /**
   * Each lookup throws with its description string when the layout lacks that id, so a renamed id
   * fails at bind time instead of leaving a null field.
   */
  public PatientDetailActivity_ViewBinding(final PatientDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The questionnaire and visit buttons have no activity field, so onClick can tell them apart
    // only by view id.
    view = Utils.findRequiredView(source, R.id.bt_act_medical_records_questionnaire, "method 'onClick'");
    questionnaireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_act_medical_records_visit, "method 'onClick'");
    visitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PatientDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAge = null;
    target.ivAvatar = null;
    target.tvPhone = null;

    // Listeners capture the activity, so clearing them stops the views from keeping it reachable.
    avatarView.setOnClickListener(null);
    avatarView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    questionnaireView.setOnClickListener(null);
    questionnaireView = null;
    visitView.setOnClickListener(null);
    visitView = null;
  }
}
