/*
 * Connects PatientInfoActivity's fields to its layout through ButterKnife. The constructor finds
 * fifteen required views under source and stores them on the activity. For the group label and the
 * logout button it also installs listeners that forward to the activity's onClick, where the view
 * id picks the action. Those two views are remembered in groupView and logoutView so unbind can
 * remove their listeners. unbind nulls the target first and then every field, and it may run only
 * once.
 */
package com.soltebex.sdfey_hospital.followup.patient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class PatientInfoActivity_ViewBinding implements Unbinder {
  private PatientInfoActivity target;

  /**
   * Held only for unbind; the other bound views carry no listener from here, so they need no
   * release step.
   */
  private View logoutView;

  private View groupView;

  public PatientInfoActivity_ViewBinding(final PatientInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivPatientinfoTx = Utils.findRequiredViewAsType(source, R.id.iv_patientinfo_tx, "field 'ivPatientinfoTx'", TextView.class);
    target.ivPatientinfoAvatar = Utils.findRequiredViewAsType(source, R.id.iv_patientinfo_avatar, "field 'ivPatientinfoAvatar'", ImageView.class);
    target.ivPatientinfoYhm = Utils.findRequiredViewAsType(source, R.id.iv_patientinfo_yhm, "field 'ivPatientinfoYhm'", TextView.class);
    target.tvPatientinfoName = Utils.findRequiredViewAsType(source, R.id.tv_patientinfo_name, "field 'tvPatientinfoName'", TextView.class);
    target.ivPatientinfoFz = Utils.findRequiredViewAsType(source, R.id.iv_patientinfo_fz, "field 'ivPatientinfoFz'", TextView.class);
    // The group label is both a field and a click source, so it is found once as a plain View and
    // cast to TextView for the field. That same instance then gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_patientinfo_group, "field 'tvPatientinfoGroup' and method 'onClick'");
    target.tvPatientinfoGroup = Utils.castView(view, R.id.tv_patientinfo_group, "field 'tvPatientinfoGroup'", TextView.class);
    groupView = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself, so a quick
    // double tap does not open two group screens or two delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPatientinfoSfzj = Utils.findRequiredViewAsType(source, R.id.iv_patientinfo_sfzj, "field 'ivPatientinfoSfzj'", TextView.class);
    target.tvPatientinfoCardId = Utils.findRequiredViewAsType(source, R.id.tv_patientinfo_card_id, "field 'tvPatientinfoCardId'", TextView.class);
    target.ivPatientinfoSjhm = Utils.findRequiredViewAsType(source, R.id.iv_patientinfo_sjhm, "field 'ivPatientinfoSjhm'", TextView.class);
    target.tvPatientinfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_patientinfo_phone, "field 'tvPatientinfoPhone'", TextView.class);
    target.ivPatientinfoXb = Utils.findRequiredViewAsType(source, R.id.iv_patientinfo_xb, "field 'ivPatientinfoXb'", TextView.class);
    target.tvPatientinfoSex = Utils.findRequiredViewAsType(source, R.id.tv_patientinfo_sex, "field 'tvPatientinfoSex'", TextView.class);
    target.ivPatientinfoNn = Utils.findRequiredViewAsType(source, R.id.iv_patientinfo_nn, "field 'ivPatientinfoNn'", TextView.class);
    target.tvPatientinfoAge = Utils.findRequiredViewAsType(source, R.id.tv_patientinfo_age, "field 'tvPatientinfoAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_patientinfo_logout, "field 'btPatientinfoLogout' and method 'onClick'");
    // The logout view is cast to Button, so the layout must declare a Button or a subclass under
    // this id, or the cast check fails at bind time.
    target.btPatientinfoLogout = Utils.castView(view, R.id.bt_patientinfo_logout, "field 'btPatientinfoLogout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PatientInfoActivity target = this.target;
    // this.target is cleared before any field is touched, so a repeated unbind throws here instead
    // of nulling fields of an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPatientinfoTx = null;
    target.ivPatientinfoAvatar = null;
    target.ivPatientinfoYhm = null;
    target.tvPatientinfoName = null;
    target.ivPatientinfoFz = null;
    target.tvPatientinfoGroup = null;
    target.ivPatientinfoSfzj = null;
    target.tvPatientinfoCardId = null;
    target.ivPatientinfoSjhm = null;
    target.tvPatientinfoPhone = null;
    target.ivPatientinfoXb = null;
    target.tvPatientinfoSex = null;
    target.ivPatientinfoNn = null;
    target.tvPatientinfoAge = null;
    target.btPatientinfoLogout = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity alive.
    groupView.setOnClickListener(null);
    groupView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
