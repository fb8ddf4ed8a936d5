// Stand-in for RongCloud IM (io.rong.message.ImageMessage), not served from Maven Central: the
// in-process IM keeps the picked image's uri as its remote uri (a String, so Gson can serialise it).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

    private String remoteUri;

    public static ImageMessage obtain(Uri uri) {
        ImageMessage message = new ImageMessage();
        message.remoteUri = uri.toString();
        return message;
    }

    public Uri getRemoteUri() {
        return Uri.parse(remoteUri);
    }

    @Override
    public String getObjectName() {
        return "RC:ImgMsg";
    }
}
