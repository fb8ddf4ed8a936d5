/*
 * Wraps PrefsUtil so the rest of the app reads and writes login state through fixed preference
 * keys. Each getter passes the default that decides its result before anything is saved: true for
 * the first-start flag, an empty string for the token and the user id, and 0 for the stored time.
 * The logged-in User is kept as one JSON string and rebuilt with JsonUtil on every read.
 */
package com.soltebex.sdfey_hospital.common.util;

import android.content.Context;

import com.zalveno.frame.util.JsonUtil;
import com.zalveno.frame.util.PrefsUtil;
import com.soltebex.sdfey_hospital.model.User;

public class SharedPrefs {

    public static boolean isFirstStart(Context context) {
        return (Boolean) PrefsUtil.getPref(context, "first_start", true);
    }

    public static void setFirstStart(Context context, boolean value) {
        PrefsUtil.putPref(context, "first_start", value);
    }

    public static String getToken(Context context) {
        return (String) PrefsUtil.getPref(context, "token", "");
    }

    public static void setToken(Context context, String token) {
        PrefsUtil.putPref(context, "token", token);
    }

    /**
     * Records the current time in milliseconds since the epoch; getRedTime returns 0 until this
     * has been called once.
     */
    public static void saveRedTime(Context context) {
        PrefsUtil.putPref(context, "time_red", System.currentTimeMillis());
    }

    public static Long getRedTime(Context context) {
        return (Long) PrefsUtil.getPref(context, "time_red", 0L);
    }

    /**
     * Shared by saveUser, getUser and clearUser so all three always touch the same entry.
     */
    private static String userKey = "login";

    public static void saveUser(Context context, User user) {
        PrefsUtil.putPref(context, userKey, JsonUtil.toJson(user));
    }

    public static User getUser(Context context) {
        String json = (String) PrefsUtil.getPref(context, userKey, "");
        return JsonUtil.fromJson(json, User.class);
    }

    public static void clearUser(Context context) {
        PrefsUtil.removePref(context, userKey);
    }

    public static void setPassword(Context context, String password) {
        PrefsUtil.putPref(context, "pwd", password);
    }

    public static void clearPassword(Context context) {
        PrefsUtil.removePref(context, "pwd");
    }

    public static void clearAvatar(Context context) {
        PrefsUtil.removePref(context, "avatar");
    }

    public static String getLoginUserId(Context context) {
        return (String) PrefsUtil.getPref(context, "login_user_id", "");
    }

    public static void setLoginUserId(Context context, String uid) {
        PrefsUtil.putPref(context, "login_user_id", uid);
    }

}
