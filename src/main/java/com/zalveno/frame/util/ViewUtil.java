/*
 * Casts the result of findViewById to the type the caller expects; a wrong type fails with
 * ClassCastException at the caller's assignment.
 */
package com.zalveno.frame.util;

import android.view.View;

/**
 * 描述: 获取View控件工具
 */
public class ViewUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

}
