/*
 * Loads avatars with Glide and shows the default avatar while loading and on failure. loadAvatar
 * and loadAvatarWith draw the picture as a circle through AvatarTransformation. loadCroppedAvatar
 * only centre-crops and leaves the round shape to the view.
 */
package com.soltebex.sdfey_hospital.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.soltebex.sdfey_hospital.R;

/**
 * 头像加载（Glide），加载中和失败时显示默认头像
 */
public class ImageLoader {

    public static void loadAvatar(Context context, ImageView imageView, String url) {
        // Glide.with(context) ties the request to that context's lifecycle; loadAvatarWith accepts
        // a manager tied to a fragment instead.
        loadAvatarWith(Glide.with(context), imageView, url);
    }

    /**
     * 使用调用方的 RequestManager（随 Fragment 生命周期）加载圆形头像
     */
    public static void loadAvatarWith(RequestManager manager, ImageView imageView, String url) {
        manager.load(url)
                .placeholder(R.mipmap.avatar)
                .error(R.mipmap.avatar)
                .transform(new AvatarTransformation(imageView.getContext()))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 已裁剪的头像只需居中铺满，由控件（如 CircleImageView）自己画成圆形
     */
    public static void loadCroppedAvatar(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.avatar)
                .error(R.mipmap.avatar)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }
}
