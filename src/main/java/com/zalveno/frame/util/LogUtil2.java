/*
 * Writes debug logs under one fixed tag, and only while the public enabled flag is true.
 */
package com.zalveno.frame.util;

import android.util.Log;

/**
 * 描述: 日志打印
 */
public class LogUtil2 {

    public static boolean enabled = true;

    public static void log(String msg) {
        if (enabled)
            Log.d("com.acmeco.frame.utils.log", msg);
    }

}
