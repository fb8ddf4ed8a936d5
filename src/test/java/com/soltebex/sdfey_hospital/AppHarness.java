package com.soltebex.sdfey_hospital;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalveno.frame.base.ServerSetting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.HospitalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start share: the server stand-in, the launcher, waiting for replies and
 * reading the screen.
 */
public final class AppHarness {
    private AppHarness() {
    }

    /** A fresh server stand-in on 127.0.0.1, with the app pointed at it. */
    public static HospitalServer startServer() throws Exception {
        HospitalServer server = new HospitalServer(0).start();
        System.setProperty(ServerSetting.KEY, server.address());
        return server;
    }

    /** Launches the activity that the manifest marks MAIN/LAUNCHER, as the home screen does. */
    public static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name))
                .setup().get();
    }

    /** Taps the view as a person does, then lets the main looper run what the tap posted. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at the position of a RecyclerView as a finger does (down and up on it). */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a moment passes, so that a later tap is not taken for the second half of a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Types the account and password on the login screen and taps 登录. */
    public static void typeAndLogin(Activity login, String account, String password) {
        ((TextView) login.findViewById(R.id.et_job_number)).setText(account);
        ((TextView) login.findViewById(R.id.et_pwd)).setText(password);
        tap(login.findViewById(R.id.btn_login));
    }

    /** The activity the given one started last, created as the system would. */
    public static Activity next(Activity from) throws Exception {
        final Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        Class<? extends Activity> type = Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** Taps 获取验证码, reads the code the SMS brings (the stand-in's reply) and types it. */
    public static void enterSmsCode(View page, HospitalServer server, String phone) throws Exception {
        tap(page.findViewById(R.id.text));
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) page.findViewById(R.id.cet_text)).setText(server.sentSms(phone));
        tap(page.findViewById(R.id.btn_next));
    }

    /** Logs the account in from the launcher as a person does (password, then the SMS code) and returns the main screen. */
    public static Activity loginToMain(HospitalServer server, String account, String password, String phone) throws Exception {
        Activity login = launch();
        typeAndLogin(login, account, password);
        Activity sms = next(login);
        enterSmsCode(sms.getWindow().getDecorView(), server, phone);
        return next(sms);
    }

    /** The texts and hints of the visible views, one a line. */
    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            text.append(textView.getText().length() > 0 ? textView.getText() : "[" + textView.getHint() + "]").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(screenText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
