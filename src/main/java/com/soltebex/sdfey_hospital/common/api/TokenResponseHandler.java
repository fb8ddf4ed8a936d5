/*
 * ResponseHandler that treats the token as expired once more than an hour has passed since the
 * last saved refresh time. When a new token arrives it stores the token and the refresh time and
 * writes the token into the pending request. goToMain opens MainActivity in a new task and then
 * posts a FlagEvent.
 */
package com.soltebex.sdfey_hospital.common.api;

import android.content.Context;
import android.content.Intent;

import com.zalveno.frame.base.BaseRequest;
import com.zalveno.frame.base.ResponseHandler;
import com.zalveno.frame.util.IntentUtil;
import com.soltebex.sdfey_hospital.MyApp;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.home.event.FlagEvent;
import com.soltebex.sdfey_hospital.main.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class TokenResponseHandler extends ResponseHandler {
    @Override
    public boolean isTokenExpired() {
        Long lastTime = SharedPrefs.getRedTime(MyApp.getInstance());
        Long currentTime = System.currentTimeMillis();

        // 判断是否过期
        return (currentTime - lastTime) > 1 * 60 * 60 * 1000;
    }

    @Override
    public void onTokenReceived(Context context, BaseRequest request, String token) {
        // 保存Token，然后放入请求的参数中
        SharedPrefs.setToken(context, token);
        // 保存刷新Token的时间
        SharedPrefs.saveRedTime(context);
        // Overwrites the token already in the request with the new one, so the request goes out
        // with the new token.
        request.putParam("token", token);
    }

    @Override
    public void goToMain(Context context) {
        // 调用方可能传入Application，需要在新任务中启动
        context.startActivity(IntentUtil.createIntent(
                context, MainActivity.class, null
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The event is posted after the start request, on the default EventBus.
        EventBus.getDefault().post(new FlagEvent());
    }
}
