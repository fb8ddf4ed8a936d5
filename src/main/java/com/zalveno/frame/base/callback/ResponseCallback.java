/*
 * A callback base where onSuccess is required; a failure reaches onError, which does nothing
 * unless a subclass overrides onFailure or onError.
 */
package com.zalveno.frame.base.callback;

import com.zalveno.frame.base.ApiResult;

/**
 * 请求结果回调：成功时onSuccess，失败时onFailure（默认交给onError）
 */
public abstract class ResponseCallback {
    public abstract void onSuccess(ApiResult response);

    public void onFailure(ApiResult response) {
        onError(response);
    }

    public void onError(ApiResult response) {
    }
}
