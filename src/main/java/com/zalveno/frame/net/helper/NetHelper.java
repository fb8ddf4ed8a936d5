/*
 * The constructor ignores both arguments, and the object keeps no state.
 */
package com.zalveno.frame.net.helper;

import android.content.Context;

/**
 * 网络工具（页面基类持有；请求由 ResponseHandler 发送）
 */
public class NetHelper {
    public NetHelper(Context context, int type) {
    }
}
