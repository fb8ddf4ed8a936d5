/*
 * Shows toasts through one static Toast that is cancelled before each new one, so rapid calls
 * replace messages instead of queuing them. showMessage also passes the resolved text to an
 * optional static ToastCallback.
 */
package com.zalveno.frame.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 描述: Toast工具
 */
public class ToastUtil {

    private static Toast toast;
    private static ToastCallback callback;

    public interface ToastCallback {
        void onMessage(String msg);
    }

    /**
     * 描述: Toast弹出时间可以传duration_short(短时间)和duration_long(长时间)
     *
     * @param ctx      Context
     * @param msg      Object
     * @param duration int
     */
    public static void showToast(Context ctx, Object msg, int duration) {

        if (toast != null) {
            toast.cancel();
        }
        // Any duration other than the two Toast constants falls back to LENGTH_SHORT, e.g. 3000
        // gives a short toast.
        if (duration != Toast.LENGTH_SHORT && duration != Toast.LENGTH_LONG) {
            // resolveText throws on a null message and treats an Integer as a string resource id.
            toast = Toast.makeText(ctx, ReflectUtil.resolveText(ctx, msg), Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(ctx, ReflectUtil.resolveText(ctx, msg), duration);
        }
        toast.show();
    }

    /**
     * 描述: Toast弹出,默认短时间
     *
     * @param ctx Context
     * @param msg Object(Integer:stirng的id)
     */
    public static void showMessage(Context ctx, Object msg) {

        ToastUtil.showToast(ctx, msg, Toast.LENGTH_SHORT);
        // The text is resolved a second time here, so the callback gets the same string the toast
        // showed.
        if (callback != null)
            callback.onMessage(ReflectUtil.resolveText(ctx, msg));
    }

}
