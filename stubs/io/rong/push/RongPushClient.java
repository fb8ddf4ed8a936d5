// Stand-in for RongCloud push (io.rong.push), not served from Maven Central: the in-process IM has
// no push channel, so registering does nothing.
package io.rong.push;

import android.content.Context;

public class RongPushClient {

    public static void registerMiPush(Context context, String appId, String appKey) {
    }
}
