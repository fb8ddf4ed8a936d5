package com.zalveno.frame.util;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * 描述: 获取布局控制器工具
 */
public class InflaterUtil {

    /**
     * 描述: 获取系统布局控制器
     *
     * @param context Context
     * @return LayoutInflater
     */
    public static LayoutInflater getInflater(Context context) {
        return (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
