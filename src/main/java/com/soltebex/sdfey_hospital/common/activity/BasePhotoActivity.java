/*
 * Base screen for taking or picking photos and uploading them. TakePhoto is wrapped in a proxy so
 * every call first passes through invoke for a permission check. Lifecycle, activity result and
 * permission callbacks are forwarded to TakePhoto. Camera and gallery picks enable compression and
 * can crop to a 1:1, 200x200 image. Results come back through TakeResultListener. Uploads use an
 * xUtils multipart POST and read an errcode/errmsg JSON reply. updateAvatar chains a single upload
 * with a token request that stores the resulting URL.
 */
package com.soltebex.sdfey_hospital.common.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.JsonUtil;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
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
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 基础的拍照的Activity
 */
public abstract class BasePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG = BasePhotoActivity.class.getName();

    // 图片获取的Uri
    private Uri imageUri;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the TakePhoto instance exists and has restored its state
        // before BaseActivity.onCreate calls the subclass's initViews.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // imageUri is only set after super.onCreate returns, so calls that use it must not run
        // from initViews. One timestamped file is chosen per activity instance, and repeated
        // captures reuse the same path.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the result lets TakePhoto finish the capture, pick or crop it started, and
        // report back through takeFail and the other listener methods.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the user answers the permission prompt, the invokeParam saved in invoke is handed
        // back so the pending call can go ahead.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 拍照或相册选取前检查权限，需等待授权时保存调用参数
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam param) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), param.getMethod());
        // WAIT means a permission prompt is pending. The parameters are kept so
        // onRequestPermissionsResult can resume this call.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = param;
        }
        return type;
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Binding through the invocation handler makes each TakePhoto method call go through
            // invoke first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(
                    new TakePhotoImpl(this, this)
            );
        }
        return takePhoto;
    }

    /**
     * 设定压缩设置
     */
    private void configureCompress() {
        CompressConfig compressConfig = new CompressConfig.Builder().enableReserveRaw(false).create();
        // 进行压缩，不提供原图
        getTakePhoto().onEnableCompress(compressConfig, true);
    }

    /**
     * 设定切割设置
     */
    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Produces a square crop scaled to a 200 by 200 output.
        builder.setAspectX(1).setAspectY(1).setOutputX(200).setOutputY(200);
        return builder.create();
    }

    /**
     * 从相机中拍照
     *
     * @param needCrop 是否需要剪裁，true为需要，否则false
     */
    public void takeFromCamera(boolean needCrop) {
        // Compression is set again before every capture or pick, so each call uses the same
        // settings.
        configureCompress();
        if (needCrop) {
            // The captured image is written to imageUri, the temp file created in onCreate.
            getTakePhoto().onPickFromCaptureWithCrop(imageUri, buildCropOptions());
        } else {
            getTakePhoto().onPickFromCapture(imageUri);
        }
    }

    /**
     * 从相册中取出图片，类似选取
     *
     * @param needCrop 就如 #takeFromCamera
     */
    public void takeFromGallery(boolean needCrop) {
        configureCompress();
        if (needCrop) {
            getTakePhoto().onPickFromGalleryWithCrop(imageUri, buildCropOptions());
        } else {
            // A gallery pick without cropping does not use imageUri.
            getTakePhoto().onPickFromGallery();
        }
    }

    /**
     * 取消回调
     */
    @Override
    public void takeCancel() {
    }

    /**
     * 失败回调
     *
     * @param result 结果
     * @param msg    错误信息
     */
    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtil.showMessage(BasePhotoActivity.this, msg);
    }


    public interface UploadCallback {
        void onSuccess(String imageUrl);

        void onError(String errMsg);
    }

    public interface MultiUploadCallback {
        void onSuccess(List<String> imgUrls);

        void onError(String errMsg);
    }

    public interface AvatarCallback {
        void onAvatarUpdated(String imgUrl);
    }

    /**
     * 上传单个图片
     *
     * @param imagePath 图片路径
     */
    protected void uploadImage(String imagePath, final UploadCallback callback) {
        File file = new File(imagePath);
        // The request sends the file name, a fixed type value and the file itself. The dialog
        // cannot be cancelled and stays up until onFinished.
        RequestParams params = new RequestParams("http://cloud.example/pu/upload.php");
        params.addBodyParameter("name", file.getName());
        params.addBodyParameter("type", "file");
        params.addBodyParameter("file", file);
        final ProgressDialog dialog = ProgressDialog.show(this, null, "加载中...", false, false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt returns 0 when errcode is missing, so a reply without errcode is
                    // treated as success. On success the URL is read from img, otherwise errmsg is
                    // passed on.
                    if (object.optInt("errcode") == 0) {
                        callback.onSuccess(object.optString("img"));
                    } else {
                        callback.onError(object.optString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError("网络异常，请重试");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("BasePhotoActivity", String.valueOf(throwable.getMessage()));
                callback.onError("网络异常，请重试");
                ToastUtil.showMessage(BasePhotoActivity.this, "网络异常，请重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                Log.e("BasePhotoActivity", String.valueOf(e.getMessage()));
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 上传多个图片
     *
     * @param imageUrls 存放图片地址
     * @param callback 回调函数
     */
    protected void uploadImages(List<String> imageUrls, final MultiUploadCallback callback) {
        // 加入加载框提示用户等待图片上传
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, "加载中...", false, false);
        RequestParams params = new RequestParams("http://cloud.example/pu/upload.php");
        // 图片组上传的需要指定为多段提交
        for (int i = 0; i < imageUrls.size(); ++i) {
            // Null or empty paths are skipped. Every file goes under the same "file[]" key, which
            // is why the request is marked multipart.
            if (imageUrls.get(i) != null && imageUrls.get(i).length() > 0) {
                params.addBodyParameter("file[]", new File(imageUrls.get(i)));
            }
        }
        params.setMultipart(true);
        params.addBodyParameter("act", "multi");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int errcode = object.optInt("errcode");
                    if (errcode == 0) {
                        // On success, result holds a JSON array of URLs, which Gson decodes into a
                        // List<String> using the TypeToken.
                        List<String> imgUrls = JsonUtil.fromJsonType(object.optString("result"),
                                new TypeToken<List<String>>() {
                                }
                        );
                        callback.onSuccess(imgUrls);
                    } else {
                        callback.onError(object.optString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError("网络异常，请重试");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                callback.onError("网络异常，请连接网络");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Uploads first and submits the returned URL only on success. Any upload error is shown as one
     * generic toast, and the server's errMsg is discarded.
     */
    protected void updateAvatar(String imgPath, final AvatarCallback callback) {
        uploadImage(imgPath, new UploadCallback() {
            @Override
            public void onSuccess(String imgUrl) {
                submitAvatar(imgUrl, callback);
            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.showMessage(BasePhotoActivity.this, "头像修改失败");
            }
        });
    }

    private void submitAvatar(final String avatarUrl, final AvatarCallback callback) {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/user/avatar");
        // The avatar endpoint gets the token explicitly, on top of the common parameters that init
        // adds.
        request.addTokenParam();
        request.putParam("avatar", avatarUrl);
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                ToastUtil.showMessage(BasePhotoActivity.this, "头像修改成功");
                // The callback receives the uploaded URL that was sent, not data from this
                // response.
                callback.onAvatarUpdated(avatarUrl);
            }

            @Override
            public void onError(ApiResult result) {
                ToastUtil.showMessage(BasePhotoActivity.this, "头像修改失败");
            }
        });
    }

}
