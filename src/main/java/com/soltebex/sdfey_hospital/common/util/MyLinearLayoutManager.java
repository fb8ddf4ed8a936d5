/*
 * Behaves exactly like LinearLayoutManager, which lays out vertically by default; subclasses can
 * override its scrolling.
 */
package com.soltebex.sdfey_hospital.common.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表的布局管理器（竖直方向），子类可重写以控制滚动
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
