/*
 * Counts down on a TextView, disabling it while running and showing the remaining whole seconds
 * each tick. When done it re-enables the view and restores its label.
 */
package com.soltebex.sdfey_hospital.main.timer;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Description：验证码计时器
 */
public class VerifyCodeTimer extends CountDownTimer {
    private TextView textView;

    public VerifyCodeTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.textView.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59400 ms shows as 59.
        textView.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText("获取验证码");
    }
}
