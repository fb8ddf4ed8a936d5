/*
 * Sets up process-wide services once the application starts. onCreate first stores the instance
 * and context in static fields, then runs four steps in order: logging, crash reporting, HTTP and
 * the nine-grid image loader; the xUtils database; X5 web kernel loading; and RongCloud IM.
 * Because instance and appContext are assigned before any step runs, code reached during those
 * steps can already read them. RongCloud is started only in the main process, since
 * Application.onCreate runs again in every process the app spawns.
 */
package com.soltebex.sdfey_hospital;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okhttputils.OkHttpUtils;
import com.ninegrid.NineGridView;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.zalveno.frame.base.ServerSetting;
import com.soltebex.sdfey_hospital.chat.RongChatListener;
import com.soltebex.sdfey_hospital.chat.RongConnectionHelper;

import io.rong.imkit.RongIM;
import io.rong.push.RongPushClient;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * application
 */
public class MyApp extends MultiDexApplication {

    /**
     * Assigned in onCreate, so it stays null until the application object has been created in this
     * process.
     */
    private static MyApp instance;
    public static Context appContext;
    private DbManager dbManager;

    /**
     * Returns null if called before onCreate has run.
     */
    public static MyApp getInstance() {
        return instance;
    }

    /**
     * Null until initDatabase has run inside onCreate.
     */
    public DbManager getDbManager() {
        return dbManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        initLibraries();
        initDatabase();
        initX5Environment();
        initRongIM();
    }

    private void initLibraries() {

        //log tag
        Logger.addLogAdapter(new AndroidLogAdapter());

        //BUGLY
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        OkHttpUtils.init(this);
        ServerSetting.install(this);

        /** 图片加载框架 */
        NineGridView.setImageLoader(new GridImageLoader());

    }

    private void initDatabase() {
        // xUtils has to be initialized with the application before x.getDb can open a database.
        x.Ext.init(this);
        x.Ext.setDebug(false);
        // Opens the "sdfey_hospital" database at version 1 with no upgrade listener set.
        dbManager = x.getDb(new DbManager.DaoConfig()
                .setDbName("sdfey_hospital")
                .setDbVersion(1));
    }

    private void initX5Environment() {
        //x5內核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示加载失败，会自动切换到系统内核。
                Log.e("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5內核下载监听器
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.d("app", "onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                Log.d("app", "onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.d("app", "onDownloadProgress:" + i);
            }
        });
        //x5內核初始化
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * 初始化融云SDK
     */
    private void initRongIM() {
        //注册融云推送服务
        if (getApplicationInfo().packageName.equals(RongConnectionHelper.getCurrentProcessName(this))) {
            // Push registration and SDK init sit inside the branch that runs only when the current
            // process name equals the package name, which identifies the main process.
            RongPushClient.registerMiPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            // The navigation and file servers are set before RongIM.init is called.
            RongIM.setServerInfo("nav.cn.ronghub.com", "up.qbox.me");
            //初始化SDK
            RongIM.init(this, "YOUR_RONG_IM_APP_KEY");
            //融云事件监听
            RongChatListener.init(this);
            LogUtil.e(RongConnectionHelper.TAG + "融云SDK初始化");
        } else {
            LogUtil.e(RongConnectionHelper.TAG + "融云SDK未初始化：非主进程");
        }

    }

    /** 图片加载框架 */
    private class GridImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            // One loading image serves as both placeholder and error image. DiskCacheStrategy.ALL
            // keeps both the source and the resized image on disk.
            Glide.with(context)
                    .load(url)
                    .placeholder(R.mipmap.loading)
                    .error(R.mipmap.loading)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//使用多缓存
                    .into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Never supplies a cached bitmap, so images are shown only through onDisplayImage.
            return null;
        }
    }

    /**
     * True only for the exact string "030000". Null gives false because equals is called on the
     * literal.
     */
    public static boolean isSpecialCode(final String code) {
        if ("030000".equals(code)) {
            return true;
        }
        return false;
    }
    /**
     * Gives the same result as isSpecialCode for every input, null included.
     */
    public static boolean matchesSpecialCode(final String code) {
        if (!"030000".equals(code)) {
            return false;
        }
        return true;
    }
}
