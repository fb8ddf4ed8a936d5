// Stand-in for the app's former TakePhoto module (com.photo), not served from Maven Central: only the members this app calls.
package com.photo.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.photo.compress.CompressConfig;
import com.photo.model.CropOptions;
import com.photo.model.TContextWrap;
import com.photo.model.TImage;
import com.photo.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts the system camera (ACTION_IMAGE_CAPTURE into the given file) or gallery (ACTION_PICK)
 * and turns the result into a TResult whose image paths name a real file.
 */
public class TakePhotoImpl implements TakePhoto {
    public static final int RC_PICK = 1201;
    public static final int RC_CAPTURE = 1202;
    private static final String KEY_OUT_PUT_URI = "takephoto_outPutUri";

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) outPutUri = savedInstanceState.getParcelable(KEY_OUT_PUT_URI);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_OUT_PUT_URI, outPutUri);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareable(outPutUri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, RC_CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        onPickFromCapture(outPutUri);
    }

    @Override
    public void onPickFromGallery() {
        onPickFromGalleryWithCrop(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, RC_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK && requestCode != RC_CAPTURE) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        File file = null;
        try {
            if (requestCode == RC_CAPTURE) {
                if (outPutUri != null) file = new File(outPutUri.getPath());
            } else if (data != null && data.getData() != null) {
                file = toFile(data.getData());
            }
        } catch (Exception e) {
            file = null;
        }
        if (file == null || !file.isFile()) {
            listener.takeFail(TResult.of(null), "没有获取到图片");
            return;
        }
        listener.takeSuccess(TResult.of(TImage.of(file.getPath())));
    }

    private void start(Intent intent, int requestCode) {
        try {
            if (contextWrap.getFragment() != null) {
                contextWrap.getFragment().startActivityForResult(intent, requestCode);
            } else {
                contextWrap.getActivity().startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(null), "没有找到可用的应用");
        }
    }

    /** A file Uri is handed to the camera through the app's FileProvider when one is declared. */
    private Uri shareable(Uri uri) {
        Context context = contextWrap.getActivity();
        if (uri == null || !"file".equals(uri.getScheme())) return uri;
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                    new File(uri.getPath()));
        } catch (Exception e) {
            return uri;
        }
    }

    /** A picked content Uri is copied into the output file (or the cache dir when none was given). */
    private File toFile(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        Context context = contextWrap.getActivity();
        File target = outPutUri != null && "file".equals(outPutUri.getScheme())
                ? new File(outPutUri.getPath())
                : new File(context.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) return null;
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
        return target;
    }
}
