/*
 * Sets an intent's data URI and MIME type for a file, using a content URI from Android 7.0 on and
 * a file URI before that.
 */
package com.soltebex.sdfey_hospital.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 给打开文件的 Intent 设置数据：Android 7.0 起不能把 file:// 交给别的应用，改用 FileProvider 并授予读写权限
 */
public class FileOpenHelper {

    public static void setDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus .fileprovider, so it has to match the
            // provider declared in the manifest, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(uri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The receiving app gets write access only when the caller asks for it.
            if (writeAble) intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }
}
