/*
 * Connects NoticeActivity's three view fields to the views with matching ids in the constructor,
 * and nulls them again in unbind. findRequiredViewAsType throws when a view is missing or has the
 * wrong type, and the field name appears in the message.
 */
package com.soltebex.sdfey_hospital.notice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.soltebex.sdfey_hospital.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tabAffair = Utils.findRequiredViewAsType(source, R.id.tab_affair, "field 'tabAffair'", SegmentTabLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tabAffair = null;
    target.tvTitle = null;
  }
}
