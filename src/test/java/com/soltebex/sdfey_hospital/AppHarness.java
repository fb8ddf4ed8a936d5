/*
 * Static helpers the Robolectric tests share: starting a local HospitalServer and pointing the app
 * at it, launching the launcher activity, tapping and touching as a person would, polling until
 * replies from other threads land, and reading text and colours off the screen. Every input helper
 * idles the main looper afterwards, so work the input posted runs before the caller asserts.
 * loginToMain chains launch, typeAndLogin, next and enterSmsCode into the whole login path.
 * startServer must run before launch, so that the property is set before the app starts.
 */
package com.soltebex.sdfey_hospital;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.frame.base.ServerSetting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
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
        // A system property is global to the JVM, so the most recently started server is the one
        // the app reaches.
        System.setProperty(ServerSetting.KEY, server.address());
        return server;
    }

    /** Launches the activity that the manifest marks MAIN/LAUNCHER, as the home screen does. */
    public static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if the manifest declares no launcher activity. If several match, the first
        // one returned is used.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() carries the activity through create, start, resume and visible, so the returned
        // activity has a laid-out window.
        return Robolectric.buildActivity(type, intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name))
                .setup().get();
    }

    /** Taps the view as a person does, then lets the main looper run what the tap posted. */
    public static void tap(View view) {
        view.performClick();
        // Robolectric's main looper is paused, so anything the click handler posted runs only when
        // it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps what shows the text as a person does: a view with a click listener directly, a list row
     * through its list, a recycler row by a touch at its middle.
     */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // Walks up from the matched text view and stops at the first ancestor that can take the
        // tap. A view with its own listener wins over the list holding it. The loop ends when the
        // parent is no longer a View, which happens above the decor view.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            if (child.hasOnClickListeners()) {
                tap(child);
                return;
            } else if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                // performItemClick calls the list's OnItemClickListener with the row's adapter
                // position and id, as a real tap on the row would.
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            } else if (parent instanceof RecyclerView) {
                // getLeft and getTop are relative to the parent, so the point lies in the parent's
                // frame; a row at top 100 with height 60 gives y = 130.
                float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // The release comes 50 ms after the press, well short of a long press.
                parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No ancestor listens, so the text view itself is clicked.
        tap(view);
    }

    /** The first visible text view under the root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        // A hidden view hides its whole subtree, so matches under it are never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The search is depth-first in child order, and contains() means a partial text also
        // matches, so the earliest view holding the fragment is returned.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Touches the middle of the view with a finger (down, up), for lists that watch touches rather than
     * clicks; a second apart from the last touch, so that two are never taken for a double tap. A frame
     * is drawn first, as the screen does, so that scrolls under way (a pager's page turn) reach their end.
     */
    public static void touch(View view) {
        // Advancing the looper clock a full second puts this touch well apart from any earlier
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = view.getRootView();
        // Needs a laid-out root; createBitmap throws on a zero width or height.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        // Window coordinates are used because the events go to the root view, not to the view
        // itself.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Press and release share one time, so the gesture is a plain tap.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline, not looper time, because replies come from real threads. Each
        // pass idles the looper before testing the condition, so posted results are applied first,
        // then sleeps 20 ms before the next pass.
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
        // A one-element array lets the lambda store the intent it found, since a lambda can
        // capture only effectively final locals.
        final Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // see successive starts. It is polled because the start may wait on a server reply.
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        // an implicit intent goes to the activity the manifest's intent-filters pick
        String name = intent[0].getComponent() != null ? intent[0].getComponent().getClassName()
                : from.getPackageManager().resolveActivity(intent[0], 0).activityInfo.name;
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // The activity is built from the same intent, so the extras it was started with reach it.
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** Taps 获取验证码, reads the code the SMS brings (the stand-in's reply) and types it. */
    public static void enterSmsCode(View page, HospitalServer server, String phone) throws Exception {
        // Waits for the success toast before reading the code, so the server has recorded an SMS
        // for the phone by then.
        tap(page.findViewById(R.id.text));
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) page.findViewById(R.id.cet_text)).setText(server.sentSms(phone));
        // btn_next submits the typed code.
        tap(page.findViewById(R.id.btn_next));
    }

    /** Logs the account in from the launcher as a person does (password, then the SMS code) and returns the main screen. */
    public static Activity loginToMain(HospitalServer server, String account, String password, String phone) throws Exception {
        Activity login = launch();
        typeAndLogin(login, account, password);
        Activity sms = next(login);
        // enterSmsCode takes a View, so the whole window's decor view is passed.
        enterSmsCode(sms.getWindow().getDecorView(), server, phone);
        return next(sms);
    }

    /** Writes a picture of one colour, as a camera or the album leaves one, and returns its file. */
    public static File writePicture(File file, int colour) throws Exception {
        // A 40×40 picture. PNG is lossless and ignores the quality argument, so the exact colour
        // survives the round trip.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The colour at the middle of the picture that the image view shows (while one fades in, the incoming one). */
    public static int shownColour(ImageView view) {
        Drawable shown = view.getDrawable();
        // A LayerDrawable draws its layers in order, so the last one is on top.
        if (shown instanceof LayerDrawable) {
            shown = ((LayerDrawable) shown).getDrawable(((LayerDrawable) shown).getNumberOfLayers() - 1);
        }
        if (shown == null || shown.getIntrinsicWidth() <= 0) {
            // 0 means no picture or no intrinsic size, such as a colour drawable. It is fully
            // transparent, so it never equals an opaque colour a test waits for.
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(shown.getIntrinsicWidth(), shown.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        shown.draw(new Canvas(bitmap));
        // The centre pixel, e.g. (20, 20) for a 40×40 picture.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The texts and hints of the visible views, one a line. */
    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            // A hidden view contributes nothing, not even its children.
            return "";
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field shows its hint in brackets; an empty account field gives "[工号]". A
            // field with no hint gives "[null]".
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
