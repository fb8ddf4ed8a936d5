/*
 * Application class that keeps a list of live activities, which MainActivity adds to and removes
 * from. It sets up xUtils and the image loader at start. It drops bitmap caches when memory runs
 * low.
 */
package com.zalveno.frame.app;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;

import com.zalveno.frame.util.BitmapCache;
import com.zalveno.frame.util.ImageLoaderInit;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

import org.xutils.x;

public class CusApp extends MultiDexApplication {
    private List<Activity> activities;

    public CusApp() {
        // Created in the constructor, so the list exists before any activity registers.
        this.activities = new LinkedList<>();
    }

    public List<Activity> getActivities() {
        // Returns the live list itself; callers change it directly.
        return activities;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化xUtils
        x.Ext.init(this);
        // 初始化图片加载
        ImageLoaderInit.initImageLoader(getApplicationContext());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BitmapCache.clearCache();
        ImageLoader.getInstance().clearMemoryCache();
    }
}
