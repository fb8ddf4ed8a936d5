/*
 * Exercises the in-hospital survey tool under Robolectric against a local HospitalServer started
 * for each test. Tests log in as different seeded accounts, open the tool from the tools tab and
 * work through its received and sent pages, the send screen with its contact picker, the
 * questionnaire web page and the per-question statistics. The questionnaire is a web page, so its
 * submit is replayed as a plain HTTP form post, and its callback to the app as a direct call on
 * the WebView's registered JavaScript interface. Lists are reached through page, which finds the
 * fragment of a given class and waits for a known text.
 */
package com.soltebex.sdfey_hospital.tool;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltebex.sdfey_hospital.AppHarness;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.util.ListCache;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.model.Visit;
import com.soltebex.sdfey_hospital.tool.survey.activity.SurveyContactActivity;
import com.soltebex.sdfey_hospital.tool.survey.activity.SurveyDetailActivity;
import com.soltebex.sdfey_hospital.tool.survey.activity.SurveySendActivity;
import com.soltebex.sdfey_hospital.tool.survey.activity.VisitSendDetailActivity;
import com.soltebex.sdfey_hospital.tool.survey.fragment.ReceiveFragment;
import com.soltebex.sdfey_hospital.tool.survey.fragment.SendFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.HospitalServer;

import static com.soltebex.sdfey_hospital.AppHarness.next;
import static com.soltebex.sdfey_hospital.AppHarness.screenText;
import static com.soltebex.sdfey_hospital.AppHarness.tap;
import static com.soltebex.sdfey_hospital.AppHarness.tapText;
import static com.soltebex.sdfey_hospital.AppHarness.touch;
import static com.soltebex.sdfey_hospital.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        // a new process: no receivers picked on an earlier test's send screen
        SurveyContactActivity.deptList = null;
        SurveyContactActivity.doctorGroups = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list of the survey screen's page of that kind, once it shows the text. */
    private static RecyclerView page(Activity survey, Class<? extends Fragment> kind, String shown) throws Exception {
        // Pages are fragments of the survey activity; the first of the given class is used, and
        // its view must already be created. A missing page fails the test with the class name.
        for (Fragment fragment : ((FragmentActivity) survey).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
                waitFor(() -> screenText(list).contains(shown));
                return list;
            }
        }
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    /**
     * Returns the resource id that an ImageView's drawable was built from, so icons can be
     * compared with R.mipmap values; a view that is not an ImageView throws ClassCastException.
     */
    private static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** What the questionnaire page posts when the receiver submits: one option a question. */
    private String submitAnswers(String token, int visitId, String answers) throws Exception {
        // Posts to the questionnaire page as a form, since setDoOutput makes HttpURLConnection
        // send a POST body. Only the answers are URL-encoded; the token and the id go in as they
        // are.
        HttpURLConnection http = (HttpURLConnection) new URL(server.address()
                + "/module/survey/pages/survey/questionnaire.jsp").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("token=" + token + "&id=" + visitId + "&answers=" + URLEncoder.encode(answers, "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // response body as one string; getInputStream throws on an error status, which fails the
        // test.
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void receivedSurveyIsAnsweredOnItsPageAndThenShowsAnswered() throws Exception {
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        Activity survey = ToolTabTest.openTool(main, "院内调查");
        RecyclerView received = page(survey, ReceiveFragment.class, "院内培训需求调查");
        String row = screenText(received.getChildAt(0));
        // The row's text fields are joined with newlines in screen order: sender, title, time.
        assertEquals("发送人：演示医生\n院内培训需求调查\n2026-12-10 08:30:00\n", row);
        assertEquals(R.mipmap.survey_unfeedback, icon(received.getChildAt(0).findViewById(R.id.iv_feedback)));

        touch(received.getChildAt(0));
        Activity answer = next(survey);
        assertTrue(answer instanceof SurveyDetailActivity);
        // The page URL carries the token saved at login; it is read back here so that the expected
        // URL can be built exactly.
        String token = SharedPrefs.getToken(answer);
        WebView webView = (WebView) answer.findViewById(R.id.webView);
        assertEquals("http://survey.example/module/survey/pages/survey/questionnaire.jsp?category=7&id=1&survey_id=72&token="
                + token + "&hospital=1002&app_type=hospital", shadowOf(webView).getLastLoadedUrl());

        // leaving before submitting asks first
        answer.onBackPressed();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertFalse(answer.isFinishing());
        // The negative button closes the warning; the screen must stay open for the bridge call
        // below.
        warning.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // the page submits the answers, then tells the app through its "question" bridge
        assertTrue(submitAnswers(token, 1, "0").contains("\"errcode\":0"));
        // The bridge is the object registered on the WebView under the name question; its onClick
        // is found by reflection and made accessible, then called with the argument the page's
        // script would pass.
        Object bridge = shadowOf(webView).getJavascriptInterface("question");
        Method onClick = bridge.getClass().getDeclaredMethod("onClick", String.class);
        onClick.setAccessible(true);
        onClick.invoke(bridge, "1");
        waitFor(answer::isFinishing);
        assertEquals("问卷提交成功", ShadowToast.getTextOfLatestToast());

        // the received list reloads and shows it answered; opened again, it shows the answers
        BaseQuickAdapter adapter = (BaseQuickAdapter) received.getAdapter();
        // The reload replaces the adapter's data; this test treats an isconfirmed value of 3 as
        // the answered state, and with it the icon switches to survey_feedback.
        waitFor(() -> ((Visit) adapter.getItem(0)).getIsconfirmed() == 3);
        assertEquals(R.mipmap.survey_feedback, icon(received.getChildAt(0).findViewById(R.id.iv_feedback)));
        touch(received.getChildAt(0));
        Activity shown = next(survey);
        // An answered survey opens the show_question page for the same category and visit id
        // instead of the questionnaire.
        assertTrue(shadowOf((WebView) shown.findViewById(R.id.webView)).getLastLoadedUrl()
                .startsWith("http://survey.example/module/survey/pages/survey/show_question.jsp?category=7&id=1&"));
        // a submitted survey is not submitted twice
        assertTrue(submitAnswers(token, 1, "1").contains("问卷已提交"));
    }

    @Test
    public void surveyIsSentToADepartmentAndTheSentListShowsStatisticsPerQuestion() throws Exception {
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        Activity survey = ToolTabTest.openTool(main, "院内调查");
        // The tab strip's first child holds one view per tab; tapping its second child selects the
        // sent page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) survey.findViewById(R.id.slidingTabLayout)).getChildAt(0);
        assertEquals("已接收\n已发送\n", screenText(tabs));
        tap(tabs.getChildAt(1));
        RecyclerView sent = page(survey, SendFragment.class, "职工食堂满意度调查");
        assertEquals("职工食堂满意度调查\n2026-12-12 14:00:00\n", screenText(sent.getChildAt(0)));

        tap(survey.findViewById(R.id.iv_right));
        Activity send = next(survey);
        assertTrue(send instanceof SurveySendActivity);
        View sendIcon = send.findViewById(R.id.iv_right);
        // Sending with nothing chosen checks receivers first; the template check only comes once
        // receivers are set.
        tap(sendIcon);
        assertEquals("请选择接收人", ShadowToast.getTextOfLatestToast());

        // receivers picked by department: the 药剂科 tick picks both of its doctors
        tap(send.findViewById(R.id.iv_add_receiver));
        Activity contacts = next(send);
        assertTrue(contacts instanceof SurveyContactActivity);
        ExpandableListView depts = (ExpandableListView) contacts.findViewById(R.id.expandableListView);
        waitFor(() -> screenText(depts).contains("药剂科"));
        // Only group views that are currently laid out are searched; a group's select icon ticks
        // the whole department.
        for (int i = 0; i < depts.getChildCount(); i++) {
            View group = depts.getChildAt(i);
            if ("药剂科".equals(((TextView) group.findViewById(R.id.tv_group_name)).getText().toString())) {
                tap(group.findViewById(R.id.iv_group_select));
            }
        }
        tap(contacts.findViewById(R.id.tv_right));
        assertTrue(contacts.isFinishing());
        // Ticked names are joined with commas in list order, and the count label gives their
        // number followed by a unit.
        assertEquals("赵丽,陈静", ((TextView) send.findViewById(R.id.tv_receiver)).getText().toString());
        assertEquals("2人", ((TextView) send.findViewById(R.id.tv_receiver_number)).getText().toString());
        // Tapping the receiver text lists the names in a dialog; item 1 is the second receiver.
        tap(send.findViewById(R.id.tv_receiver));
        AlertDialog receivers = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("陈静", receivers.getListView().getAdapter().getItem(1).toString());
        receivers.dismiss();

        tap(sendIcon);
        assertEquals("请选择问卷模板", ShadowToast.getTextOfLatestToast());
        // The template dialog is built from cached themes, so the test waits until ListCache has
        // them before opening it; performItemClick on position 0 picks the first template.
        waitFor(() -> ListCache.loadSurveyThemes(send) != null);
        tap(send.findViewById(R.id.iv_theme));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("职工食堂满意度调查", ((TextView) send.findViewById(R.id.tv_theme)).getText().toString());
        tap(sendIcon);
        waitFor(send::isFinishing);
        assertEquals("问卷发送成功", ShadowToast.getTextOfLatestToast());

        // the sent list reloads with the new survey on top; its statistics: sent to 2, none answered yet
        BaseQuickAdapter adapter = (BaseQuickAdapter) sent.getAdapter();
        // The new survey joins the one seeded sent survey, so the list grows to 2, with the new id
        // 3 on top.
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals(3, ((Visit) adapter.getItem(0)).getId());
        touch(sent.getChildAt(0));
        Activity stats = next(survey);
        assertTrue(stats instanceof VisitSendDetailActivity);
        TextView pageNumber = (TextView) stats.findViewById(R.id.tv_right);
        // The page label counts question pages: 1/2 means the first of two questions.
        waitFor(() -> "1/2".equals(pageNumber.getText().toString()));
        assertEquals("2", ((TextView) stats.findViewById(R.id.tv_send_number)).getText().toString());
        assertEquals("0", ((TextView) stats.findViewById(R.id.tv_answer_number)).getText().toString());

        // the earlier survey: sent to 3, answered by 2; each question counts its options
        touch(sent.getChildAt(1));
        Activity earlier = next(survey);
        TextView earlierPage = (TextView) earlier.findViewById(R.id.tv_right);
        waitFor(() -> "1/2".equals(earlierPage.getText().toString()));
        assertEquals("职工食堂满意度调查", ((TextView) earlier.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("3", ((TextView) earlier.findViewById(R.id.tv_send_number)).getText().toString());
        assertEquals("2", ((TextView) earlier.findViewById(R.id.tv_answer_number)).getText().toString());
        ViewPager pager = (ViewPager) earlier.findViewById(R.id.viewPager);
        // Each option's share is its count over the number sent, not the number answered: 2 of 3
        // gives 2.0 / 3 * 100, printed with Java's default double formatting, while a zero count
        // prints as 0%.
        String firstQuestion = "1、您对菜品口味是否满意？\nA\n满意\nB\n一般\nC\n不满意\nA\n2\n" + (2.0 / 3 * 100) + "%\nB\n0\n0%\n";
        waitFor(() -> screenText(pager).contains(firstQuestion));
        // Switching pages without animation and then idling lets the page label update to 2/2.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", earlierPage.getText().toString());
        // Here option B has a count of 1 out of 3 sent, giving 1.0 / 3 * 100.
        String secondQuestion = "2、您每周在食堂就餐几次？\nA\n5次以上\nB\n2-5次\nC\n2次以下\nA\n0\n0%\nB\n1\n" + (1.0 / 3 * 100) + "%\n";
        waitFor(() -> screenText(pager).contains(secondQuestion));
    }

    @Test
    public void aTickedDoctorStaysTheOnlyReceiverWhenAnotherDepartmentOpens() throws Exception {
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        Activity survey = ToolTabTest.openTool(main, "院内调查");
        tap(survey.findViewById(R.id.iv_right));
        Activity send = next(survey);
        tap(send.findViewById(R.id.iv_add_receiver));
        Activity contacts = next(send);
        ExpandableListView depts = (ExpandableListView) contacts.findViewById(R.id.expandableListView);
        waitFor(() -> screenText(depts).contains("药剂科"));
        // Tapping a department name expands its group; the doctor's checkbox is then found through
        // the parent of the name's text view.
        tapText(depts, "药剂科");
        waitFor(() -> AppHarness.findText(depts, "陈静") != null);
        tap(((View) AppHarness.findText(depts, "陈静").getParent()).findViewById(R.id.cb_child_select));
        // Opening a second department must leave the ticks alone: after confirming, the send
        // screen lists only the one ticked doctor.
        tapText(depts, "骨科");
        tap(contacts.findViewById(R.id.tv_right));
        assertEquals("陈静", ((TextView) send.findViewById(R.id.tv_receiver)).getText().toString());
        assertEquals("1人", ((TextView) send.findViewById(R.id.tv_receiver_number)).getText().toString());
    }

    @Test
    public void withoutSurveyRightsOnlyTheReceivedPageShows() throws Exception {
        // This account has no right to send surveys, so the tab strip and the send icon are hidden
        // and the pager holds a single page.
        Activity main = AppHarness.loginToMain(server, "000105", "123456", "13800000105");
        Activity survey = ToolTabTest.openTool(main, "院内调查");
        assertEquals(View.GONE, survey.findViewById(R.id.slidingTabLayout).getVisibility());
        assertEquals(View.GONE, survey.findViewById(R.id.iv_right).getVisibility());
        assertEquals(1, ((ViewPager) survey.findViewById(R.id.viewPager)).getAdapter().getCount());
        RecyclerView received = page(survey, ReceiveFragment.class, "职工食堂满意度调查");
        assertEquals("发送人：张敏\n职工食堂满意度调查\n2026-12-12 14:00:00\n", screenText(received.getChildAt(0)));
    }

    @Test
    public void answeredSurveyLeavesAtOnceOnBack() throws Exception {
        // This account's received survey is already answered, so back leaves at once, without the
        // warning shown for unanswered ones.
        Activity main = AppHarness.loginToMain(server, "030000", "his030000", "13800030000");
        Activity survey = ToolTabTest.openTool(main, "院内调查");
        RecyclerView received = page(survey, ReceiveFragment.class, "职工食堂满意度调查");
        touch(AppHarness.findText(received, "职工食堂满意度调查"));
        Activity shown = next(survey);
        shown.onBackPressed();
        assertTrue(shown.isFinishing());
    }
}
