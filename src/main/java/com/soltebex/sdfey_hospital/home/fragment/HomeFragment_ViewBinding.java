/*
 * Connects HomeFragment to its layout. The constructor looks up the required views in the inflated
 * source, casts them and stores them in the fragment's fields. It also wires the avatar and QR
 * icons to the fragment's onClick through debouncing listeners. unbind reverses this by clearing
 * the fragment's fields and the listeners, and it may run only once.
 */
package com.soltebex.sdfey_hospital.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;
    private View avatarView;
    private View qrcodeView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // The description string is what Utils puts into the error when the id is missing from the
        // layout.
        View avatar = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
        target.ivAvatar = Utils.castView(avatar, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        avatarView = avatar;
        avatar.setOnClickListener(new DebouncingOnClickListener() {
                                      @Override
                                      public void doClick(View view) {
                                          target.onClick(view);
                                      }
                                  }
        );
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        // The QR icon is only a click source; no fragment field receives it.
        View qrcode = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onClick'");
        qrcodeView = qrcode;
        qrcode.setOnClickListener(new DebouncingOnClickListener() {
                                      @Override
                                      public void doClick(View view) {
                                          target.onClick(view);
                                      }
                                  }
        );
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.recyclerView = null;

        // The listeners are removed so the views no longer hold the anonymous listeners, which
        // reference target.
        avatarView.setOnClickListener(null);
        avatarView = null;
        qrcodeView.setOnClickListener(null);
        qrcodeView = null;
    }
}
