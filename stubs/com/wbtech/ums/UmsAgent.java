// Stand-in for UMS analytics (com.wbtech.ums), not served from Maven Central: only the members this app calls; records nothing.
package com.wbtech.ums;

import android.content.Context;

public class UmsAgent {
    public enum SendPolicy {
        BATCH, REALTIME
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void setDefaultReportPolicy(Context context, SendPolicy policy) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setDebugEnabled(boolean enabled) {
    }
}
