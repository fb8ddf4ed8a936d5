/*
 * Shows a list dialog with two choices, take photo and pick from gallery, plus a cancel button,
 * and reports the chosen item to the caller's listener.
 */
package com.soltebex.sdfey_hospital.common.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 选择头像/图片来源的弹窗：拍照、从相册选择、取消
 */
public class AvatarPopup {

    public interface AvatarPickListener {
        void onTakePhoto();

        void onPickFromGallery();
    }

    public static void show(Activity activity, final AvatarPickListener listener) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the item's position: 0 is the first item, take photo, and any
                        // other index means the gallery. Cancel has no listener, so it only closes
                        // the dialog and never calls back.
                        if (which == 0) {
                            listener.onTakePhoto();
                        } else {
                            listener.onPickFromGallery();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
