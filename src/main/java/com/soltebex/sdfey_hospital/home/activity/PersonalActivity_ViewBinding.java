/*
 * Binds PersonalActivity: it looks up the avatar image and three text views by id and wires the
 * avatar, the logout button and the my-code text to the activity's single onClick. The clickable
 * views are kept in fields so that unbind can remove their listeners as well as null the
 * activity's fields. Any id missing from the layout, or of the wrong view type, makes the
 * constructor throw.
 */
package com.soltebex.sdfey_hospital.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  private View avatarView;

  private View logoutView;

  private View myCodeView;

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap does
    // not open two dialogs or popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvJobId = Utils.findRequiredViewAsType(source, R.id.tv_job_id, "field 'tvJobId'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvBelongDept = Utils.findRequiredViewAsType(source, R.id.tv_belong_dept, "field 'tvBelongDept'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_code, "method 'onClick'");
    myCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvJobId = null;
    target.tvPosition = null;
    target.tvBelongDept = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the unbound activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    myCodeView.setOnClickListener(null);
    myCodeView = null;
  }
}
