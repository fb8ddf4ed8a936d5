/*
 * Tests the personal screen and the screens behind it, after setUp starts a HospitalServer and
 * logs in as one seeded user before every test. personal opens the screen by tapping the home
 * header's avatar, and aboutUs goes one screen further. Each test starts from one of these and
 * checks what reaches the server through the Home helpers: the uploaded avatar, the feedback
 * record and the stored password. main is reassigned when a test logs in again, so helpers called
 * later open their screens from the new home screen.
 */
package com.soltebex.sdfey_hospital.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltebex.sdfey_hospital.AppHarness;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.home.activity.AboutUsActivity;
import com.soltebex.sdfey_hospital.home.activity.MyQrCodeActivity;
import com.soltebex.sdfey_hospital.home.activity.OutPatientPlusActivity;
import com.soltebex.sdfey_hospital.home.activity.PersonalActivity;
import com.soltebex.sdfey_hospital.main.activity.FeedbackAct;
import com.soltebex.sdfey_hospital.main.activity.LoginActivity;
import com.zalveno.frame.util.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.MD5;

import java.io.File;
import java.time.Duration;

import server.Home;
import server.HospitalServer;

import static com.soltebex.sdfey_hospital.AppHarness.next;
import static com.soltebex.sdfey_hospital.AppHarness.tap;
import static com.soltebex.sdfey_hospital.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalTest {
    private HospitalServer server;
    /**
     * Holds the home screen of the current login. personal() taps this screen's header, so main
     * must be replaced after any re-login.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The personal screen, opened by tapping the avatar in the home header. */
    private Activity personal() throws Exception {
        tap(main.findViewById(R.id.iv_avatar));
        Activity personal = next(main);
        // Fails early if the avatar opens any screen other than the personal screen.
        assertTrue(personal instanceof PersonalActivity);
        return personal;
    }

    private Activity aboutUs() throws Exception {
        Activity personal = personal();
        tap(personal.findViewById(R.id.iv_right));
        Activity about = next(personal);
        assertTrue(about instanceof AboutUsActivity);
        return about;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void personalInfoAndMyQrCode() throws Exception {
        Activity personal = personal();
        assertEquals("个人中心", text(personal, R.id.base_title));
        assertEquals("000101", text(personal, R.id.tv_job_id));
        assertEquals("主管护师", text(personal, R.id.tv_position));
        assertEquals("心内科", text(personal, R.id.tv_belong_dept));

        tap(personal.findViewById(R.id.tv_my_code));
        Activity code = next(personal);
        assertTrue(code instanceof MyQrCodeActivity);
        assertEquals("张敏", text(code, R.id.tv_name));
        HomeTest.assertUserCode(HomeTest.decodeQr((ImageView) code.findViewById(R.id.iv_qrcode)));
    }

    @Test
    public void changedAvatarIsUploadedSavedAndShownInTheHeader() throws Exception {
        Activity personal = personal();
        ImageView header = (ImageView) main.findViewById(R.id.iv_avatar);
        tap(personal.findViewById(R.id.iv_avatar));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A picture of a single colour lets the header be checked by that colour alone.
        File photo = AppHarness.writePicture(new File(personal.getCacheDir(), "me.png"), 0xFF2E7D32);
        // receiveResult delivers the photo's file URI to the personal screen as the answer to its
        // pick request.
        shadowOf(personal).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));

        String url = SharedPrefs.getUser(main).getAvatar();
        // The saved URL points into the server's file path, and the server's user record must hold
        // the very same URL.
        assertTrue(url, url.startsWith(server.address() + "/pu/files/"));
        assertEquals(url, JsonUtil.fromJson(server.userJson("000101"), JsonObject.class).get("avatar").getAsString());
        // the header loads the new picture (a green one) in place of the placeholder
        waitFor(() -> AppHarness.shownColour(header) == 0xFF2E7D32);
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensOutPatientPlus() throws Exception {
        Activity about = aboutUs();
        assertEquals("关于我们", text(about, R.id.base_title));
        assertEquals("v1.0", text(about, R.id.tv_version));
        tap(about.findViewById(R.id.tv_outpatient_plus));
        Activity plus = next(about);
        assertTrue(plus instanceof OutPatientPlusActivity);
        assertEquals("门诊加号", text(plus, R.id.base_title));
    }

    @Test
    public void feedbackNeedsARatingAndTextThenIsSent() throws Exception {
        Activity about = aboutUs();
        tap(about.findViewById(R.id.tv_feedback));
        Activity feedback = next(about);
        assertTrue(feedback instanceof FeedbackAct);
        RatingBar rating = (RatingBar) feedback.findViewById(R.id.ratingBar);
        TextView content = (TextView) feedback.findViewById(R.id.et_content);

        rating.setRating(0);
        content.setText("希望增加夜班提醒");
        tap(feedback.findViewById(R.id.btn_commit));
        assertEquals("请评分", ShadowToast.getTextOfLatestToast());

        rating.setRating(4);
        // Text made only of spaces counts as no content.
        content.setText("  ");
        tap(feedback.findViewById(R.id.btn_commit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server.
        assertEquals(0, Home.feedback(server).size());

        content.setText("希望增加夜班提醒");
        tap(feedback.findViewById(R.id.btn_commit));
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = Home.feedback(server).get(0).getAsJsonObject();
        assertEquals("希望增加夜班提醒", sent.get("suggestion").getAsString());
        // The rating arrives as grade, so 4 stars become 4.0, and the user's uid arrives as text.
        assertEquals(4.0, sent.get("grade").getAsDouble(), 0);
        assertEquals("101", sent.get("uid").getAsString());
    }

    @Test
    public void passwordChangeChecksItsRulesAndSendsMd5() throws Exception {
        Activity about = aboutUs();
        tap(about.findViewById(R.id.tv_modify_pwd));
        Activity modify = next(about);
        assertEquals("修改密码", text(modify, R.id.base_title));
        // Each case gives the old, new and confirm texts and the toast expected. For the new
        // password, 6 characters pass, while 5 characters, 21 characters or Chinese characters
        // fail the format check.
        String[][] cases = {
                {"", "abc123", "abc123", "请输入原密码"},
                {"123456", "", "", "请输入新密码"},
                {"123456", "abc12", "abc12", "新密码格式不正确"},
                {"123456", "abc123456789012345678", "abc123456789012345678", "新密码格式不正确"},
                {"123456", "密码abcdef", "密码abcdef", "新密码格式不正确"},
                {"123456", "abc123", "", "请确认新密码"},
                {"123456", "abc123", "abc124", "两次输入的密码不一致"},
        };
        for (String[] c : cases) {
            type(modify, c[0], c[1], c[2]);
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], ShadowToast.getTextOfLatestToast());
        }
        // The stored value is kept from before the wrong-password try, to show that a refused
        // change leaves it untouched.
        String before = Home.password(server, "000101");

        // the server checks the old password
        type(modify, "wrong-password", "abc123", "abc123");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, Home.password(server, "000101"));
        assertFalse(modify.isFinishing());

        type(modify, "123456", "abc123", "abc123");
        waitFor(modify::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The stored password now equals the MD5 of the new password.
        assertEquals(MD5.md5("abc123"), Home.password(server, "000101"));

        // logged out, the user logs in with the changed password, which is the old one for the next change
        Activity personal = personal();
        tap(personal.findViewById(R.id.btn_logout));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Logout completes after a delay, so the main looper is run one second ahead before the
        // login screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(next(main) instanceof LoginActivity);
        // main now refers to the new home screen, and the aboutUs call below depends on that.
        main = AppHarness.loginToMain(server, "000101", "abc123", "13800000101");
        Activity again = aboutUs();
        tap(again.findViewById(R.id.tv_modify_pwd));
        Activity second = next(again);
        // The changed password now serves as the old password, and the server accepts it.
        type(second, "abc123", "abc456", "abc456");
        waitFor(second::isFinishing);
        assertEquals(MD5.md5("abc456"), Home.password(server, "000101"));
    }

    /**
     * Fills all three fields every time, even with empty text, so each case fully replaces the
     * previous case's input before save is tapped.
     */
    private static void type(Activity modify, String old, String fresh, String confirm) {
        ((TextView) modify.findViewById(R.id.old_pwd)).setText(old);
        ((TextView) modify.findViewById(R.id.new_pwd)).setText(fresh);
        ((TextView) modify.findViewById(R.id.confirm_new_pwd)).setText(confirm);
        tap(modify.findViewById(R.id.btn_save));
    }

    @Test
    public void logoutAfterConfirmingLeadsBackToLogin() throws Exception {
        Activity personal = personal();
        tap(personal.findViewById(R.id.btn_logout));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Two seconds is longer than the one-second wait the confirmed logout needs below, so had
        // cancel started a logout it would have finished by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(personal.isFinishing());
        assertTrue(SharedPrefs.getUser(main) != null);

        tap(personal.findViewById(R.id.btn_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs only the tasks that are already due. The delayed finish still waits for the
        // idleFor call further down.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(personal.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(personal.isFinishing());
        assertTrue(next(main) instanceof LoginActivity);
        assertNull(SharedPrefs.getUser(main));
        assertEquals("", SharedPrefs.getToken(main));
    }
}
