/*
 * Maps AnalyticsTracker calls onto static UmsAgent methods, with session start and end sent as
 * onResume and onPause.
 */
package com.zalveno.frame.analytics;

import android.content.Context;

import com.wbtech.ums.UmsAgent;

/**
 * UMS统计实现
 */
public class UmsAnalytics implements AnalyticsTracker {

    @Override
    public void onEvent(Context context, Object... values) {
        String modulesName;
        String feature;
        // Expects at least two String values, module first then feature; fewer throw
        // ArrayIndexOutOfBoundsException and other types a ClassCastException.
        modulesName = (String) values[0];
        feature = (String) values[1];
        UmsAgent.onEvent(context, modulesName, feature);
    }

    @Override
    public void setSendPolicy(Context context, Object policy) {
        // The policy must be an UmsAgent.SendPolicy or the cast fails.
        UmsAgent.setDefaultReportPolicy(context, (UmsAgent.SendPolicy) policy);
    }

    @Override
    public void startSession(Context ctx) {
        UmsAgent.onResume(ctx);
    }

    @Override
    public void endSession(Context ctx) {
        UmsAgent.onPause(ctx);
    }

    @Override
    public void setDebugMode(boolean isDebug) {
        UmsAgent.setDebugEnabled(isDebug);
    }

}
