/*
 * Shows the user's personal QR code. The cached user's uid, avatar, name, title and department are
 * put in a map, turned into JSON and encoded as a 600×600 bitmap, with the avatar and name shown
 * beside it. Everything is read once in initViews from SharedPrefs, so later changes to the cached
 * user appear only when the screen is reopened.
 */
package com.soltebex.sdfey_hospital.home.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveno.frame.util.JsonUtil;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.util.ImageLoader;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.model.User;
import com.zxing.qrcode.QrCodeEncoder;

import java.util.HashMap;

/**
 * 个人中心--我的二维码页面
 */

public class MyQrCodeActivity extends BaseActivity {
    @BindView(R.id.activity_my_qr_code)
    RelativeLayout activityMyQrCode;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;

    @Override
    protected void initViews() {

        titleView.setText(R.string.my_code);
        // Must run before the bound views below are used, since they are null until binding.
        ButterKnife.bind(this);

        HashMap<String, Object> map = new HashMap<>();
        User user = SharedPrefs.getUser(this);
        map.put("uid", user.getUid());
        map.put("avatar", user.getAvatar());
        map.put("name", user.getName());
        map.put("title", user.getTitle());
        map.put("dept_name", user.getDept_name());
        // A HashMap keeps no key order, so the order of fields in the encoded JSON is unspecified.
        Bitmap bitmap = QrCodeEncoder.createQrCode(JsonUtil.toJson(map), 600, 600, null);
        ivQrcode.setImageBitmap(bitmap);
        ImageLoader.loadAvatar(this, ivAvatar, user.getAvatar());
        tvName.setText(user.getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qr_code;
    }

}
