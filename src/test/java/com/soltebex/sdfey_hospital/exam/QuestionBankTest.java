package com.soltebex.sdfey_hospital.exam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.soltebex.sdfey_hospital.AppHarness;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.exam.activity.ExamActivity;
import com.soltebex.sdfey_hospital.exam.activity.ExamHistoryActivity;
import com.soltebex.sdfey_hospital.exam.activity.ExamHistoryDetailActivity;
import com.soltebex.sdfey_hospital.exam.activity.LiteratureDetailActivity;
import com.soltebex.sdfey_hospital.exam.activity.OnlinePracticeActivity;
import com.soltebex.sdfey_hospital.exam.activity.OnlineStudyActivity;
import com.soltebex.sdfey_hospital.exam.activity.QuesBankNurseActivity;
import com.soltebex.sdfey_hospital.exam.activity.SinglePracticeActivity;
import com.soltebex.sdfey_hospital.exam.activity.TypeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import server.HospitalServer;

import static com.soltebex.sdfey_hospital.AppHarness.findText;
import static com.soltebex.sdfey_hospital.AppHarness.next;
import static com.soltebex.sdfey_hospital.AppHarness.screenText;
import static com.soltebex.sdfey_hospital.AppHarness.tap;
import static com.soltebex.sdfey_hospital.AppHarness.touch;
import static com.soltebex.sdfey_hospital.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {
    private static final String EXAM_PAGE = "http://h5.example/hospital/1002/survey/pages/exam/exam.jsp?app_type=hospital&hospital=1002&id=";

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Home menu entry 8 (HomeFragment) starts the question bank with this intent. */
    private static Activity openQuestionBank(Activity main) throws Exception {
        main.startActivity(new Intent(main, QuesBankNurseActivity.class));
        return next(main);
    }

    private Activity nurseHub() throws Exception {
        return openQuestionBank(AppHarness.loginToMain(server, "000101", "123456", "13800000101"));
    }

    private static String screen(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    private static String loadedUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** What the exam page does once submitted: calls window.messageApp.onClick(text) from its own thread. */
    private static void pageReports(Activity exam, String text) throws Exception {
        Object bridge = shadowOf((WebView) exam.findViewById(R.id.webView)).getJavascriptInterface("messageApp");
        Method onClick = bridge.getClass().getMethod("onClick", String.class);
        onClick.setAccessible(true);
        Thread page = new Thread(() -> {
            try {
                onClick.invoke(bridge, text);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void nurseSeesTheHubWithHerNurseAccount() throws Exception {
        Activity hub = nurseHub();
        assertFalse(hub.isFinishing());
        assertEquals("当前登录护理账号：N101(张敏)", ((TextView) hub.findViewById(R.id.tv_note)).getText().toString());
        tap(hub.findViewById(R.id.tv_practice));
        assertTrue(next(hub) instanceof OnlinePracticeActivity);
        tap(hub.findViewById(R.id.tv_study));
        assertTrue(next(hub) instanceof OnlineStudyActivity);
    }

    @Test
    public void userWhoIsNoNurseIsRefused() throws Exception {
        Activity main = AppHarness.loginToMain(server, "030000", "his030000", "13800030000");
        Activity hub = openQuestionBank(main);
        assertTrue(hub.isFinishing());
        assertEquals("您没有该权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comprehensivePracticeLoadsTheExamPageAndAsksBeforeLeavingUnsubmitted() throws Exception {
        Activity practice = next(tapped(nurseHub(), R.id.tv_practice));
        Activity exam = next(tapped(practice, R.id.tv_practice_synthesize));
        assertTrue(exam instanceof ExamActivity);
        waitFor(() -> loadedUrl(exam) != null);
        assertEquals(EXAM_PAGE + "504&work_id=000101&name=张敏&category=1", loadedUrl(exam));

        exam.onBackPressed();
        assertEquals("您还没有提交练习，确定要退出吗？", dialogMessage());
        assertFalse(exam.isFinishing());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(exam.isFinishing());

        pageReports(exam, "提交成功");
        ShadowDialog.reset();
        exam.onBackPressed();
        assertTrue(exam.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static Activity tapped(Activity activity, int id) {
        tap(activity.findViewById(id));
        return activity;
    }
}
