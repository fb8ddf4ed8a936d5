/*
 * End-to-end login tests. Each test gets a fresh HospitalServer, launches from the launcher and
 * drives the screens through AppHarness, then checks toasts, dialogs, started activities and
 * stored preferences. The tests also query the server directly for SMS codes, user JSON and
 * whether a session token is still valid. The account number picks the server's case: 000101 is
 * approved, 000102 pending, 000103 applies again, 000104 is rejected with a reason, 030000 is
 * checked by HIS and 999999 is unknown.
 */
package com.soltebex.sdfey_hospital;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.main.activity.LoginActivity;
import com.soltebex.sdfey_hospital.main.activity.MainActivity;
import com.soltebex.sdfey_hospital.main.activity.SmsVerifyActivity;
import com.soltebex.sdfey_hospital.home.event.FlagEvent;
import com.soltebex.sdfey_hospital.model.User;
import com.zalveno.frame.util.JsonUtil;
import com.zalveno.frame.util.PrefsUtil;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import server.HospitalServer;

import static com.soltebex.sdfey_hospital.AppHarness.enterSmsCode;
import static com.soltebex.sdfey_hospital.AppHarness.next;
import static com.soltebex.sdfey_hospital.AppHarness.shownColour;
import static com.soltebex.sdfey_hospital.AppHarness.tap;
import static com.soltebex.sdfey_hospital.AppHarness.typeAndLogin;
import static com.soltebex.sdfey_hospital.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics lets shownColour read real pixels in the badge-photo test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    /**
     * Replaced in setUp and stopped in tearDown, so no sessions or SMS codes carry over between
     * tests.
     */
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startShowsTheLoginFormFromTheLauncher() throws Exception {
        Activity activity = AppHarness.launch();
        // Checks that the manifest's application class, MyApp, was created.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertTrue(activity instanceof LoginActivity);
        String screen = AppHarness.screenText(activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("[工号]") && screen.contains("[密码]") && screen.contains("登录"));
        // The version label text is checked exactly.
        assertEquals("v1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void approvedAccountPassesTheSmsStepToTheMainScreenAndLaterRefreshesItsToken() throws Exception {
        Activity login = AppHarness.launch();
        typeAndLogin(login, "000101", "123456");
        Activity sms = next(login);
        assertTrue(sms instanceof SmsVerifyActivity);
        enterSmsCode(sms.getWindow().getDecorView(), server, "13800000101");
        Activity main = next(sms);
        assertTrue(main instanceof MainActivity);
        // Account 000101 maps to uid 101 in the stored user.
        assertEquals(101, SharedPrefs.getUser(main).getUid());
        String token = SharedPrefs.getToken(main);
        // The stored token must be a session the server issued.
        assertTrue(server.signedIn(token));
        // the main screen connects the IM with the token the server gives
        waitFor(() -> "101".equals(RongIMClient.getInstance().getCurrentUserId()));

        // an hour later the next request that carries the token refreshes it first
        PrefsUtil.putPref(main, "time_red", System.currentTimeMillis() - 2 * 60 * 60 * 1000L);
        // A second MainActivity makes a request carrying the token. The stale time under time_red
        // makes that request refresh the token first.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The stored token changes only once the refresh reply has been handled.
        waitFor(() -> !token.equals(SharedPrefs.getToken(main)));
        assertTrue(server.signedIn(SharedPrefs.getToken(main)));
        // The server no longer knows the old token, so the refresh replaced it rather than adding
        // a second session.
        assertTrue(!server.signedIn(token));
    }

    @Test
    public void specialAccountIsCheckedByHisBeforeTheSmsStep() throws Exception {
        Activity login = AppHarness.launch();
        typeAndLogin(login, "030000", "wrong");
        waitFor(() -> "HIS密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The failed HIS check started no activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        typeAndLogin(login, "030000", "his030000");
        Activity sms = next(login);
        assertTrue(sms instanceof SmsVerifyActivity);
        enterSmsCode(sms.getWindow().getDecorView(), server, "13800030000");
        assertTrue(next(sms) instanceof MainActivity);
        // What is stored as the login id is the typed job number, not the uid.
        assertEquals("030000", SharedPrefs.getLoginUserId(login));
    }

    @Test
    public void missingOrUnknownAccountIsToldWhy() throws Exception {
        Activity login = AppHarness.launch();
        typeAndLogin(login, "", "123456");
        // Empty fields are rejected before any request, so their toasts are checked at once
        // without waitFor.
        assertEquals("请输入工号", ShadowToast.getTextOfLatestToast());
        typeAndLogin(login, "000101", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        typeAndLogin(login, "999999", "123456");
        // An unknown account needs the server's reply, so this toast is awaited.
        waitFor(() -> "此账号不存在，请联系管理员添加".equals(ShadowToast.getTextOfLatestToast()));
        // the typed password is the one the server checks
        typeAndLogin(login, "000101", "654321");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // None of the refused attempts started an activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logoutAndARefusedTokenBothLeadBackToLogin() throws Exception {
        // Stores a session directly, skipping the login screens.
        signIn("000101");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posting a FlagEvent is what makes the main screen log out here.
        EventBus.getDefault().post(new FlagEvent());
        assertTrue(next(main) instanceof LoginActivity);
        assertNull(SharedPrefs.getUser(main));
        // After logout the token reads as an empty string, not null.
        assertEquals("", SharedPrefs.getToken(main));

        // a session the server no longer knows: the token refresh is refused
        signIn("000101");
        // The server never issued this token, so the refresh is refused.
        SharedPrefs.setToken(main, "expired");
        // A zero time makes the refresh due on the next request.
        PrefsUtil.putPref(main, "time_red", 0L);
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The refused refresh clears the stored user, and only then opens the login screen.
        waitFor(() -> SharedPrefs.getUser(again) == null);
        assertTrue(next(again) instanceof LoginActivity);
        assertEquals("", SharedPrefs.getToken(again));
    }

    /** The session SmsVerifyActivity stores after a login. */
    private void signIn(String userName) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The same user JSON the server returns on login, parsed into a User.
        SharedPrefs.saveUser(context, JsonUtil.fromJson(server.userJson(userName), User.class));
        SharedPrefs.setToken(context, server.newSession(userName));
        SharedPrefs.saveRedTime(context);
    }

    @Test
    public void pendingAccountWaitsAndRejectedAccountAppliesAgain() throws Exception {
        Activity login = AppHarness.launch();
        typeAndLogin(login, "000102", "123456");
        // A pending account gets a dialog and no new screen.
        waitFor(() -> dialogMessage().contains("您的信息正在审核中"));

        typeAndLogin(login, "000103", "123456");
        // A rejected account with no reason is taken to a paged verification screen: phone, SMS
        // code, then badge photo.
        FragmentActivity verify = (FragmentActivity) next(login);
        ViewPager pager = (ViewPager) verify.findViewById(R.id.viewPager);
        // Relies on the fragment manager listing the pager's pages in order 0, 1, 2.
        List<Fragment> pages = verify.getSupportFragmentManager().getFragments();

        View phone = pages.get(0).getView();
        ((TextView) phone.findViewById(R.id.cet_text)).setText("1391234567");
        // Ten digits fail the local phone check, so the toast appears without a server reply.
        tap(phone.findViewById(R.id.btn_next));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) phone.findViewById(R.id.cet_text)).setText("13912345678");
        tap(phone.findViewById(R.id.btn_next));
        // Eleven digits pass, and the pager turns to the SMS page.
        assertEquals(1, pager.getCurrentItem());

        enterSmsCode(pages.get(1).getView(), server, "13912345678");
        // The right code turns the pager to the badge page.
        assertEquals(2, pager.getCurrentItem());

        // the badge photo (a blue one), picked from the gallery, shown and uploaded
        View chest = pages.get(2).getView();
        tap(chest.findViewById(R.id.btn_next));
        // Going on without a photo is refused with this toast.
        assertEquals("请上传您的胸牌", ShadowToast.getTextOfLatestToast());
        // Tapping the badge picture opens a chooser dialog. Item 1 leads to ACTION_PICK, as the
        // next check confirms.
        tap(chest.findViewById(R.id.iv_chest_card));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(verify).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // An opaque blue, written to the cache folder as the album's choice.
        File photo = AppHarness.writePicture(new File(verify.getCacheDir(), "badge.png"), 0xFF1565C0);
        // Hands back the picked file as the gallery would, with its file Uri as the result data.
        shadowOf(verify).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> "胸牌上传成功".equals(ShadowToast.getTextOfLatestToast()));
        ImageView preview = (ImageView) chest.findViewById(R.id.iv_chest_card);
        // The preview may fade the picture in, so the test waits for the top layer's colour.
        waitFor(() -> shownColour(preview) == 0xFF1565C0);
        tap(chest.findViewById(R.id.btn_next));
        // The last step finishes the verification screen once the upload is accepted.
        waitFor(verify::isFinishing);
        assertEquals("您的验证信息已上传，请等待审核", ShadowToast.getTextOfLatestToast());

        // the account now waits for review
        typeAndLogin(login, "000103", "123456");
        // After applying, the same account is pending review.
        waitFor(() -> dialogMessage().contains("您的信息正在审核中"));
    }

    @Test
    public void rejectedAccountWithAReasonIsToldTheReason() throws Exception {
        Activity login = AppHarness.launch();
        typeAndLogin(login, "000104", "123456");
        waitFor(() -> dialogMessage().contains("驳回原因：胸牌照片不清晰"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button opens the verification screen to apply again.
        assertTrue(next(login) instanceof com.soltebex.sdfey_hospital.main.activity.VerifyActivity);
    }

    /**
     * Returns "" when there is no dialog or no message view, so the polled contains() check never
     * sees null.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
