/*
 * Assembles the default DES key by joining literal characters with the three AppConstants pieces
 * in a fixed order; DesCipher reads it once when it loads.
 */
package com.zalveno.frame.util;

import android.text.TextUtils;

/**
 * 描述: SECRET_KEY提供者
 */
public class SecretKeyProvider {
    public static String buildKey() {
        StringBuilder skey = new StringBuilder();
        skey.append("i");
        skey.append("l");
        skey.append("o");
        skey.append("v");
        skey.append("e");
        skey.append(AppConstants.getAppName());
        skey.append(AppConstants.getSeparator());
        skey.append("i");
        skey.append("l");
        skey.append("o");
        skey.append("v");
        skey.append("e");
        skey.append(AppConstants.decodeXor());
        // TextUtils.concat copies the builder into a new CharSequence, and toString then yields
        // the String.
        return TextUtils.concat(skey).toString();
    }
}
