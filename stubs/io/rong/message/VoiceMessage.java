// Stand-in for RongCloud IM (io.rong.message.VoiceMessage), not served from Maven Central.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {

    private String uri;

    public Uri getUri() {
        // uri is never set in this stub, unlike the real VoiceMessage, which carries the voice
        // file's uri.
        return Uri.parse(uri);
    }

    @Override
    public String getObjectName() {
        return "RC:VcMsg";
    }
}
