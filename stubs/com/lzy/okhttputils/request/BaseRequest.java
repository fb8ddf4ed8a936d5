// Stand-in for okhttputils (com.lzy.okhttputils), not served from Maven Central: only the members this app calls; hands on to okhttp3.
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {
    protected final String url;
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    protected abstract Request.Builder method(Request.Builder builder);

    /** Runs the request in the background; every callback arrives on the main thread. */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Request request = method(new Request.Builder().url(url).tag(tag)).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    final T data = callback.parseNetworkResponse(response);
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            // isFromCache is always false in this stub, which has no cache; the
                            // real library can also deliver a cached response, depending on the
                            // request's cache mode.
                            callback.onResponse(false, data, request, response);
                        }
                    });
                } catch (Exception e) {
                    postError(callback, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void postError(final AbsCallback<?> callback, final Call call, final Response response,
                                  final Exception e) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(false, call, response, e);
            }
        });
    }
}
