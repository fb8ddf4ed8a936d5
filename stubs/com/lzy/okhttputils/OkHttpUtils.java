// Stand-in for okhttputils (com.lzy.okhttputils), not served from Maven Central: only the members this app calls; hands on to okhttp3.
package com.lzy.okhttputils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.request.GetRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Entry point: init once with the Application, then build requests (get(url)) whose callbacks
 * run on the main thread.
 */
public class OkHttpUtils {
    private static OkHttpUtils instance;
    private static Application context;

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS);
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private OkHttpClient client;

    public static void init(Application app) {
        context = app;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) instance = new OkHttpUtils();
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** Every request made afterwards passes through the interceptor (e.g. to rewrite its host). */
    public synchronized OkHttpUtils addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = builder.build();
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }
}
