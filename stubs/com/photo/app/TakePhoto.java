// Stand-in for the app's former TakePhoto module (com.photo), not served from Maven Central: only the members this app calls.
package com.photo.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.photo.compress.CompressConfig;
import com.photo.model.CropOptions;
import com.photo.model.TResult;

/**
 * Takes a photo with the camera or picks one from the gallery and hands the file back to a
 * TakeResultListener. Crop and compression hand back the picked file as it is.
 */
public interface TakePhoto {
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onPickFromCapture(Uri outPutUri);

    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromGallery();

    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
