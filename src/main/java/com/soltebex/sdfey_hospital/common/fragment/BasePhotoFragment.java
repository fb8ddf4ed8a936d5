/*
 * Wraps the TakePhoto library for a fragment: lifecycle, activity results and permission results
 * are forwarded to one lazily built TakePhoto helper, and takePhoto or pickFromGallery start a
 * capture or gallery pick, optionally cropped, with compression set each time. Results arrive in
 * takeSuccess, takeFail and takeCancel, which here only log. uploadImage posts a file as multipart
 * through xUtils and reports the URL or an error message through UploadCallback.
 */
package com.soltebex.sdfey_hospital.common.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zalveno.frame.util.ToastUtil;
import com.photo.app.TakePhoto;
import com.photo.app.TakePhotoImpl;
import com.photo.compress.CompressConfig;
import com.photo.model.CropOptions;
import com.photo.model.InvokeParam;
import com.photo.model.TContextWrap;
import com.photo.model.TResult;
import com.photo.permission.InvokeListener;
import com.photo.permission.PermissionManager;
import com.photo.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

public class BasePhotoFragment extends Fragment implements TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG = BasePhotoFragment.class.getName();

    /**
     * Target for captured and cropped images: a millisecond-stamped .jpg under a temp folder of
     * external storage, chosen anew in each onCreate.
     */
    private Uri photoUri;
    private TakePhoto takeHelper;
    private InvokeParam invokeParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper receives the saved state before super.onCreate; getTakePhoto builds it on
        // this first call.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Only the directory is made here; the .jpg itself is not created.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        photoUri = Uri.fromFile(file);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // invokeParam is the call saved by invoke() when the permission check returned WAIT,
        // passed back so the permission outcome can be applied to it.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam param) {
        // getTakePhoto's proxy routes TakePhoto calls through here with the method being invoked;
        // only a WAIT result keeps param for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), param.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = param;
        }
        return type;
    }

    public TakePhoto getTakePhoto() {
        if (takeHelper == null) {
            // The proxy is bound to this fragment as InvokeListener, and TakePhotoImpl reports
            // results back to this fragment as TakeResultListener.
            takeHelper = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takeHelper;
    }

    private void configCompress() {
        // Runs before every capture or pick, with enableReserveRaw set to false.
        CompressConfig config = new CompressConfig.Builder().enableReserveRaw(false).create();
        getTakePhoto().onEnableCompress(config, true);
    }

    private CropOptions createCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Square 1:1 crop with a 200 by 200 output.
        builder.setAspectX(1).setAspectY(1).setOutputX(200).setOutputY(200);
        return builder.create();
    }

    public void takePhoto(boolean needCrop) {
        configCompress();
        if (needCrop) getTakePhoto().onPickFromCaptureWithCrop(photoUri, createCropOptions());
        else getTakePhoto().onPickFromCapture(photoUri);
    }

    public void pickFromGallery(boolean needCrop) {
        configCompress();
        if (needCrop) getTakePhoto().onPickFromGalleryWithCrop(photoUri, createCropOptions());
        else getTakePhoto().onPickFromGallery();
    }

    public interface UploadCallback {
        void onSuccess(String url);

        void onFailure(String msg);
    }

    /**
     * The progress dialog cannot be cancelled and is closed in onFinished, which xUtils calls
     * after success, error or cancellation.
     */
    protected void uploadImage(String path, final UploadCallback callback) {
        final File file = new File(path);
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, "加载中...", false, false);
        RequestParams params = new RequestParams("http://files.example/pu/upload.php");
        params.setAsJsonContent(true);
        List<KeyValue> list = new ArrayList<>();
        // Multipart fields: the file itself, its name, and a fixed type value.
        list.add(new KeyValue("file", file));
        list.add(new KeyValue("name", file.getName()));
        list.add(new KeyValue("type", "file"));
        params.setRequestBody(new MultipartBody(list, "UTF-8"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt returns 0 when errcode is absent, so a reply without it counts as
                    // success; e.g. {"errcode":0,"img":"a.jpg"} yields onSuccess("a.jpg"), and
                    // optString gives an empty string for a missing img or errmsg.
                    if (object.optInt("errcode") == 0) {
                        callback.onSuccess(object.optString("img"));
                    } else {
                        callback.onFailure(object.optString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not a JSON object is reported with the same fixed network
                    // message as a transport error.
                    callback.onFailure("网络异常，请重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("BasePhotoActivity", String.valueOf(ex.getMessage()));
                callback.onFailure("网络异常，请重试");
                ToastUtil.showMessage(getActivity(), "网络异常，请重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // On cancellation the callback gets neither onSuccess nor onFailure.
                Log.e("BasePhotoActivity", String.valueOf(cex.getMessage()));
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }
}
