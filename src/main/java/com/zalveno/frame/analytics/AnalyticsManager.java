/*
 * Forwards each analytics call unchanged to one AnalyticsTracker delegate, an UmsAnalytics built
 * with the instance, and hands out a lazily created shared instance through getInstance using
 * double-checked locking.
 */
package com.zalveno.frame.analytics;

import android.content.Context;

/**
 * 统计代理增强
 *
 */
public class AnalyticsManager implements AnalyticsTracker {
    /**
     * Volatile so a thread passing the unlocked null check in getInstance sees a fully constructed
     * object.
     */
    private static volatile AnalyticsManager instance;

    public static AnalyticsManager getInstance() {
        if (instance == null)
            synchronized (AnalyticsManager.class) {
                if (instance == null)
                    instance = new AnalyticsManager();
            }
        return instance;
    }

    private AnalyticsTracker delegate = new UmsAnalytics();

    @Override
    public void onEvent(Context ctx, Object... objects) {
        delegate.onEvent(ctx, objects);
    }

    @Override
    public void setSendPolicy(Context ctx, Object o) {
        delegate.setSendPolicy(ctx, o);
    }

    @Override
    public void startSession(Context ctx) {
        delegate.startSession(ctx);
    }

    @Override
    public void endSession(Context ctx) {
        delegate.endSession(ctx);
    }

    @Override
    public void setDebugMode(boolean b) {
        delegate.setDebugMode(b);
    }
}
