/*
 * Connects CommentActivity's view fields to their views in the given layout and routes clicks on
 * the camera and album icons to its onClick method. It keeps the two clicked views so unbind can
 * detach their listeners. Unbind clears every field so the activity holds no views afterward. Each
 * lookup throws if the id is missing or the view has another type.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.tool.apothecary.view.MyGridView;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; albumView serves the same role
   * for the album icon.
   */
  private View cameraView;

  private View albumView;

  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gvPicture = Utils.findRequiredViewAsType(source, R.id.gv_images, "field 'gvPicture'", MyGridView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onClick'");
    cameraView = view;
    // DebouncingOnClickListener drops a second click that lands before the first has been fully
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album, "method 'onClick'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // A second call throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.gvPicture = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.scrollView = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // activity.
    cameraView.setOnClickListener(null);
    cameraView = null;
    albumView.setOnClickListener(null);
    albumView = null;
  }
}
