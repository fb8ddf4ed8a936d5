/*
 * Posts requests through xUtils, turns each reply into an ApiResult for a ResponseCallback, and
 * shows a progress dialog that both outcomes dismiss. For a token request whose token has expired,
 * only one refresh is in flight at a time: the first such request starts it, later ones queue in
 * refreshWaiters, and when the refresh returns each queued request either resends with the new
 * token or fails. Subclasses decide when the token has expired, store the new one, and choose what
 * happens when the refresh fails.
 */
package com.zalveno.frame.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.zalveno.frame.base.callback.ResponseCallback;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发送请求并处理结果：需要Token的请求在Token过期时先刷新Token，结果在主线程回调
 */
public abstract class ResponseHandler {
    /**
     * A fixed JSON reply with errcode -1 and a retry message, used when the transport fails or
     * when a failed reply carries no message.
     */
    private static final String NETWORK_ERROR = "{\"errcode\":-1,\"errmsg\":\"网络异常，请重试\"}";
    // 正在刷新Token时等待新Token的请求；没有刷新时为null（旧Token只能刷新一次）
    private static List<ResponseCallback> refreshWaiters;

    public abstract boolean isTokenExpired();

    public abstract void onTokenReceived(Context context, BaseRequest request, String token);

    public abstract void goToMain(Context context);

    public void send(final Context context, final BaseRequest request, final ResponseCallback callback) {
        // The dialog is created only for an Activity context and only when getEnabled is true; in
        // every other case dialog stays null.
        final ProgressDialog dialog = request.getEnabled() && context instanceof Activity
                ? ProgressDialog.show(context, null, "加载中...") : null;
        // Wraps the caller's callback so that the dialog is dismissed before either outcome is
        // passed on.
        final ResponseCallback done = new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult response) {
                dismiss(dialog);
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(ApiResult response) {
                dismiss(dialog);
                callback.onFailure(response);
            }
        };
        if (request.hasToken() && isTokenExpired()) {
            ResponseCallback afterRefresh = new ResponseCallback() {
                @Override
                public void onSuccess(ApiResult response) {
                    // The new token is handed over before createParams runs, so the resent
                    // request's parameters are built after onTokenReceived has seen the token.
                    onTokenReceived(context, request, response.getValue("token"));
                    post(createParams(request), done);
                }

                @Override
                public void onFailure(ApiResult response) {
                    done.onFailure(response);
                }
            };
            synchronized (ResponseHandler.class) {
                // A refresh is already in flight, so this request only waits for it; returning
                // here stops a second refresh from being sent.
                if (refreshWaiters != null) {
                    refreshWaiters.add(afterRefresh);
                    return;
                }
                refreshWaiters = new ArrayList<>();
                refreshWaiters.add(afterRefresh);
            }
            // 刷新Token：prepareTokenRefresh把加密参数放在url中，把刷新地址放在tag中
            request.prepareTokenRefresh();
            RequestParams params = new RequestParams(request.getTag());
            params.addBodyParameter("data", request.getUrl());
            post(params, new ResponseCallback() {
                @Override
                public void onSuccess(ApiResult response) {
                    // Takes and clears the waiters under the lock, so a request that expires after
                    // this point starts a new refresh instead of joining one that has finished.
                    for (ResponseCallback waiter : takeRefreshWaiters()) {
                        waiter.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(ApiResult response) {
                    for (ResponseCallback waiter : takeRefreshWaiters()) {
                        waiter.onFailure(response);
                    }
                    // Runs once per failed refresh, after every waiter has been told, not once per
                    // waiting request.
                    goToMain(context);
                }
            });
        } else {
            post(createParams(request), done);
        }
    }

    private static synchronized List<ResponseCallback> takeRefreshWaiters() {
        List<ResponseCallback> waiters = refreshWaiters;
        refreshWaiters = null;
        return waiters;
    }

    private static RequestParams createParams(BaseRequest request) {
        // The trimmed request name is the target url; each parameter value becomes text through
        // String.valueOf, so a null value is sent as the word null.
        RequestParams params = new RequestParams(request.getName().trim());
        for (Map.Entry<String, Object> param : request.getParams().entrySet()) {
            params.addBodyParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return params;
    }

    private static void post(RequestParams params, final ResponseCallback callback) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ApiResult response = new ApiResult(result);
                if (response.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    // A server error that carries its own message is passed on unchanged; one
                    // without a message is replaced by the network error reply.
                    callback.onFailure(response.getMessage() == null ? new ApiResult(NETWORK_ERROR) : response);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onFailure(new ApiResult(NETWORK_ERROR));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
