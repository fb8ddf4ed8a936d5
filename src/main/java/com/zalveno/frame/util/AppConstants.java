/*
 * Supplies string pieces (an app name, a separator and an XOR-transformed string) that
 * SecretKeyProvider joins into the cipher key.
 */
package com.zalveno.frame.util;

/**
 * 描述: APP相关静态变量
 */
public class AppConstants {

    public static String getAppName() {
        String appName = "acmeco";
        return appName;
    }

    public static String getSeparator() {
        String pre = "&&";
        return pre;
    }

    public static String decodeXor() {
        String skey = "";
        char[] s = skey.toCharArray();
        for (int i = 0; i < s.length; i++) {
            // XOR with the same constant twice restores each char.
            s[i] ^= 20000;
        }
        return new String(s);
    }

}
