/*
 * Gets a chat token for the logged-in user from the app server, then connects the chat SDK with
 * it, but only in the app's main process. When the SDK reports the token as incorrect, the stored
 * token is cleared and the fetch is retried a bounded number of times. fetchTokenAndConnect and
 * connectRong call each other through onTokenIncorrect and share the static retryCount. The token
 * is kept under key_rong_token and cleared on a bad token and on logout. The class also builds the
 * friend-request notification raised by RongChatListener and finds the process name used for the
 * main-process check.
 */
package com.soltebex.sdfey_hospital.chat;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.PrefsUtil;
import com.soltebex.sdfey_hospital.MyApp;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.chat.activity.FriendApplyActivity;
import com.soltebex.sdfey_hospital.chat.model.TokenBean;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.model.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.xutils.common.util.LogUtil;

public class RongConnectionHelper {

    /**
     * Shared log prefix, also used by RongChatListener and UserInfoManager.
     */
    public static final String TAG = "d";
    /**
     * Counts refetches triggered by onTokenIncorrect and is reset to 0 by a successful connect.
     * Because it is static, the count spans every call in the process. Example: three bad tokens
     * in a row raise it to 3, and a fourth clears the stored token but fetches no more.
     */
    private static int retryCount = 0;

    /**
     * 融云：根据应用服务器获取token，有重试机制
     */
    public static void fetchTokenAndConnect(final Context context) {
        String token = "";

        if (TextUtils.isEmpty(token)) {
            // Without a saved user there is nothing to request a token for, so no connection is
            // attempted.
            User user = SharedPrefs.getUser(context);
            if (user == null) {
                return;
            }
            // Appending to an empty string turns the uid into text; the same value is sent as both
            // uid and user_id.
            final String uid = user.getUid() + "";

            String api = "http://203.0.113.10:7071/outapi/v2/rongyun/get";
            TokenRequest request = new TokenRequest(api);
            request.setEnabled(false);
            request.addTokenParam();
            request.putParam("uid", uid);
            request.putParam("user_id", uid);

            new TokenResponseHandler().send(context, request, new ResponseCallback() {
                @Override
                public void onSuccess(ApiResult result) {
                    TokenBean tokenBean = result.getObject("data", TokenBean.class);
                    // 从应用服务器获取Rongyun token并保存
                    String token = tokenBean.getAccess_token();
                    // The token is saved before connecting, so the stored value is the one the SDK
                    // is about to try.
                    PrefsUtil.putPref(context, "key_rong_token", token);

                    connectRong(context, token);
                }

                // A failed fetch is only logged: there is no retry and no connect, and retryCount
                // is left unchanged.
                @Override
                public void onFailure(ApiResult result) {
                    // 获取失败
                    LogUtil.e(TAG + " 融云token获取失败");
                }
            });
        } else {
            connectRong(context, token);
        }

    }

    /**
     * The application's package name is the main process's name. A secondary process fails the
     * equals check and skips the connect. When getCurrentProcessName finds no match it returns
     * null, equals is false, and no connect is made either.
     */
    private static void connectRong(final Context context, String token) {
        // 仅在主进程中连接融云服务器
        if (context.getApplicationInfo().packageName.equals(getCurrentProcessName(context))) {
            /**
             * IMKit SDK调用第一步 连接融云服务器
             */
            LogUtil.e(RongConnectionHelper.TAG + "融云服务器连接");
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                // A successful connect resets retryCount, so a later run of bad tokens again gets
                // up to three refetches.
                @Override
                public void onSuccess(String userId) {
                    // userId为 当前登录用户
                    retryCount = 0;
                    LogUtil.e(TAG + " onSuccess：融云登录成功 " + userId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // 连接融云server失败
                    LogUtil.e(TAG + " onError：融云登录失败 " + errorCode);
                }

                @Override
                public void onTokenIncorrect() {
                    // token失效
                    LogUtil.e(TAG + " onTokenIncorrect: 融云登录token异常");
                    // The rejected token is cleared before the refetch, so it is not left under
                    // key_rong_token.
                    PrefsUtil.putPref(context, "key_rong_token", "");

                    // Testing before incrementing allows refetches at counts 0, 1 and 2, which is
                    // three per run of failures.
                    if (retryCount < 3) {
                        retryCount++;
                        fetchTokenAndConnect(context);
                    }
                }
            });
        } else {
            LogUtil.e(TAG + "融云服务器未连接：非主进程");
        }
    }

    public static void showFriendRequestNotification(Context context, String userName) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8+ drops a notification without a channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel("friend_apply", "好友添加请求", NotificationManager.IMPORTANCE_HIGH));
        }
        // userName is placed directly before the request text, so the empty name passed by
        // RongChatListener gives text that starts with the request phrase.
        Notification notification = new NotificationCompat.Builder(context, "friend_apply")
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("好友添加请求")
                .setContentTitle("好友添加请求")
                .setContentText(userName + "请求添加你为好友")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setContentIntent(buildApplyIntent(context, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        // Assigning flags replaces any flags that build() set, leaving FLAG_AUTO_CANCEL alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        if (manager != null) {
            // The fixed id 100 means each new request notification replaces the previous one
            // instead of stacking.
            manager.notify(100, notification);
        }
    }

    private static PendingIntent buildApplyIntent(Context context, int flag) {
        Intent intent = new Intent(context, FriendApplyActivity.class);
        // The same request code and target activity make every notification share one
        // PendingIntent, which FLAG_UPDATE_CURRENT updates in place.
        return PendingIntent.getActivity(context, -1, intent, flag);
    }

    public static void logout() {
        // Logs out of the SDK and then clears the saved token, so no token stays stored after
        // logout.
        RongIM.getInstance().logout();
        PrefsUtil.putPref(MyApp.appContext, "key_rong_token", "");
    }

    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        // Matches this process's pid against the running app processes and returns null when no
        // entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }
}
