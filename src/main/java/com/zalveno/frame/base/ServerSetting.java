/*
 * Redirects the app's fixed request urls to another server chosen through a system property.
 * resolve replaces the scheme and host of a url with the configured server and keeps the path, and
 * install hooks resolve into the three HTTP stacks in use, so okhttputils requests, Glide image
 * loads and xUtils calls all pass through it.
 */
package com.zalveno.frame.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.lzy.okhttputils.OkHttpUtils;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 服务器地址设置：系统属性 hospital.server（如 http://127.0.0.1:8080）设置后，
 * 代码中写定的地址改发到该服务器，路径不变；未设置时地址保持原样。
 */
public final class ServerSetting {
    public static final String KEY = "hospital.server";

    private ServerSetting() {
    }

    public static String resolve(String url) {
        // The property is read on every call, so setting or clearing it affects the next request
        // without a new install.
        String server = System.getProperty(KEY);
        if (server == null || server.isEmpty() || url == null || !url.startsWith("http")) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    /**
     * 让xUtils、okhttputils和Glide发出的请求都经过resolve
     */
    public static void install(Context context) {
        Interceptor redirect = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String url = resolve(chain.request().url().toString());
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }
        };
        OkHttpUtils.getInstance().addInterceptor(redirect);
        // Glide loads go through a separate OkHttp client, built here with the same interceptor.
        Glide.get(context).register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(new OkHttpClient.Builder().addInterceptor(redirect).build()));
        // The current manager is captured before it is replaced, and the wrapper delegates to it;
        // calling x.http() inside the wrapper would return the wrapper itself and loop.
        final HttpManager http = x.http();
        x.Ext.setHttpManager(new HttpManager() {
            @Override
            public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
                return http.get(redirect(params), callback);
            }

            @Override
            public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
                return http.post(redirect(params), callback);
            }

            @Override
            public <T> Callback.Cancelable request(HttpMethod method, RequestParams params, Callback.CommonCallback<T> callback) {
                return http.request(method, redirect(params), callback);
            }

            @Override
            public <T> T getSync(RequestParams params, Class<T> resultType) throws Throwable {
                return http.getSync(redirect(params), resultType);
            }

            @Override
            public <T> T postSync(RequestParams params, Class<T> resultType) throws Throwable {
                return http.postSync(redirect(params), resultType);
            }

            @Override
            public <T> T requestSync(HttpMethod method, RequestParams params, Class<T> resultType) throws Throwable {
                return http.requestSync(method, redirect(params), resultType);
            }

            @Override
            public <T> T requestSync(HttpMethod method, RequestParams params, Callback.TypedCallback<T> callback) throws Throwable {
                return http.requestSync(method, redirect(params), callback);
            }
        });
    }

    private static RequestParams redirect(RequestParams params) {
        // Changes the params in place and returns the same object, so the caller's RequestParams
        // ends up holding the resolved url.
        params.setUri(resolve(params.getUri()));
        return params;
    }
}
