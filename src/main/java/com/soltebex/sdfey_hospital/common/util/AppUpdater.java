/*
 * Downloads a new APK through the system DownloadManager when an APK address is known. checkUpdate
 * leads to writeExternalStorageTask, which downloads at once if write-storage permission is
 * already held, or otherwise asks for it through EasyPermissions with request code 100. The answer
 * to that request arrives at the activity, not at this class. While mApkUrl is null every entry
 * point returns without doing anything.
 */
package com.soltebex.sdfey_hospital.common.util;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 版本更新：有新版本安装包地址时，申请存储权限（请求码 100）后下载安装包。
 * 代码中没有版本检查接口，所以没有更新信息时什么也不做。
 */
public class AppUpdater {
    private static final int REQUEST_WRITE_STORAGE = 100;

    private final Activity mActivity;
    // 新版本安装包地址，未知时为 null
    private String mApkUrl;

    public AppUpdater(Activity activity) {
        mActivity = activity;
    }

    public void checkUpdate() {
        if (mApkUrl == null) return;
        writeExternalStorageTask();
    }

    /**
     * 已有存储权限就下载，否则申请权限，结果回到 Activity 的 onPermissionsGranted/Denied
     */
    public void writeExternalStorageTask() {
        if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downloadApk();
        } else {
            EasyPermissions.requestPermissions(mActivity, "版本更新需要存储空间权限", REQUEST_WRITE_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public void downloadApk() {
        // Checked again because downloadApk is public and can be called directly, without going
        // through checkUpdate.
        if (mApkUrl == null) return;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mApkUrl));
        request.setTitle("版本更新");
        request.setMimeType("application/vnd.android.package-archive");
        // The download notification stays visible while it runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes under a fixed name into the public Downloads folder, which is why
        // write-storage permission is obtained first.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "sdfey_hospital.apk");
        ((DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
