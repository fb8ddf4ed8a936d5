package com.zalveno.frame.analytics;

import android.content.Context;

/**
 * 统计
 *
 */
public interface AnalyticsTracker {
    /**
     * 开始一个会话
     *
     * @param ctx 上下文
     */
    void startSession(Context ctx);

    /**
     * 结束一个会话
     *
     * @param ctx 上下文
     */
    void endSession(Context ctx);

    /**
     * 设定分析策略
     *
     * @param context 上下文
     * @param policy  策略
     */
    void setSendPolicy(Context context, Object policy);

    /**
     * 设置调试模式
     *
     * @param isDebug
     */
    void setDebugMode(boolean isDebug);

    /**
     * 分析统计事件
     *
     * @param context    上下文
     * @param eventInfos
     */
    void onEvent(Context context, Object... eventInfos);
}
