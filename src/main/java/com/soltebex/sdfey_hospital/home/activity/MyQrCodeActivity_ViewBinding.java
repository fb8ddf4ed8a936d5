/*
 * Connects MyQrCodeActivity's four bound view fields to views found by id under the given root
 * view, and clears them again in unbind. Each lookup fails at once if its id is missing or the
 * view has another type, and the error names the field.
 */
package com.soltebex.sdfey_hospital.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

public class MyQrCodeActivity_ViewBinding implements Unbinder {
  private MyQrCodeActivity target;

  public MyQrCodeActivity_ViewBinding(MyQrCodeActivity target, View source) {
    this.target = target;

    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.activityMyQrCode = Utils.findRequiredViewAsType(source, R.id.activity_my_qr_code, "field 'activityMyQrCode'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    MyQrCodeActivity target = this.target;
    // A second unbind call throws instead of doing nothing, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;
    target.activityMyQrCode = null;
    target.ivAvatar = null;
    target.tvName = null;
  }
}
