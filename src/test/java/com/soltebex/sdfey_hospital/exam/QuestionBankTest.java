/*
 * Drives the nurse question-bank screens end to end under Robolectric, against a HospitalServer
 * that is started before each test and stopped after it. Each test logs in through AppHarness and
 * opens the home menu entry. It then follows the chain of started activities with next(), waiting
 * with waitFor for asynchronous loads before it asserts on screen text, WebView URLs, toasts and
 * dialogs. Helpers stand in for the exam page's JavaScript callback and for list clicks. Several
 * tests stop the server partway through to check what the app shows from data it kept or after a
 * network failure.
 */
package com.soltebex.sdfey_hospital.exam;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import server.Exam;
import server.HospitalServer;

import static com.soltebex.sdfey_hospital.AppHarness.findText;
import static com.soltebex.sdfey_hospital.AppHarness.next;
import static com.soltebex.sdfey_hospital.AppHarness.screenText;
import static com.soltebex.sdfey_hospital.AppHarness.tap;
import static com.soltebex.sdfey_hospital.AppHarness.tapText;
import static com.soltebex.sdfey_hospital.AppHarness.touch;
import static com.soltebex.sdfey_hospital.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {
    /**
     * Prefix of the single-type practice page; the app appends the type id and a category, e.g.
     * "12&category=2" for a type opened at one level.
     */
    private static final String TRAIN_PAGE = "http://survey.example/hospital/1002/survey/pages/exam/train.jsp?type_id=";
    /**
     * Prefix of the exam page; what follows depends on the entry point: the exam id plus the
     * login's work id, name and category for comprehensive practice, or the exam id plus class,
     * plan, category and nurse id for a training plan.
     */
    private static final String EXAM_PAGE = "http://h5.example/hospital/1002/survey/pages/exam/exam.jsp?app_type=hospital&hospital=1002&id=";

    /**
     * Created fresh for every test, so a category one test adds, or a server one test stops, never
     * reaches the next test.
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

    /** Taps the home menu's entry 护理题库. */
    private static Activity openQuestionBank(Activity main) throws Exception {
        tapText(main.findViewById(R.id.recyclerView), "护理题库");
        // Hands back the activity the tap started; for an account without permission it is already
        // finishing when returned.
        return next(main);
    }

    private Activity nurseHub() throws Exception {
        // The nurse fixture account whose name the hub shows in its note; the login used in
        // userWhoIsNoNurseIsRefused is refused instead.
        return openQuestionBank(AppHarness.loginToMain(server, "000101", "123456", "13800000101"));
    }

    private static String screen(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    private static String loadedUrl(Activity activity) {
        // Null until the activity has loaded a page, which is why tests wait for a non-null value
        // before comparing it.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** What the exam page does once submitted: calls window.messageApp.onClick(text) from its own thread. */
    private static void pageReports(Activity exam, String text) throws Exception {
        // Fetches the object the activity registered under the name messageApp and calls its
        // onClick reflectively, because the test cannot see the bridge's class; setAccessible lets
        // the call go through even when that class is not public.
        Object bridge = shadowOf((WebView) exam.findViewById(R.id.webView)).getJavascriptInterface("messageApp");
        Method onClick = bridge.getClass().getMethod("onClick", String.class);
        onClick.setAccessible(true);
        // Runs on its own thread, the way a page calls a bridge off the main thread; anything the
        // bridge posts to the main looper runs only at the idle() below.
        Thread page = new Thread(() -> {
            try {
                onClick.invoke(bridge, text);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        page.start();
        // Joining first guarantees that the bridge has already posted its work when the main
        // looper is idled.
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog was shown or the latest one is dismissed, so
        // assertions compare against text and never hit null.
        return dialog == null || !dialog.isShowing() ? ""
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the dialog's button (android.R.id.button1 positive, button2 negative). */
    private static void tapDialogButton(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    @Test
    public void nurseSeesTheHubWithHerNurseAccount() throws Exception {
        Activity hub = nurseHub();
        assertFalse(hub.isFinishing());
        assertEquals("当前登录护理账号：N101(张敏)", ((TextView) hub.findViewById(R.id.tv_note)).getText().toString());
        // Each button starts its own activity while the hub stays open, so both taps go through
        // the same hub.
        tap(hub.findViewById(R.id.tv_practice));
        assertTrue(next(hub) instanceof OnlinePracticeActivity);
        tap(hub.findViewById(R.id.tv_study));
        assertTrue(next(hub) instanceof OnlineStudyActivity);
    }

    @Test
    public void userWhoIsNoNurseIsRefused() throws Exception {
        Activity main = AppHarness.loginToMain(server, "030000", "his030000", "13800030000");
        Activity hub = openQuestionBank(main);
        // Refusal leaves no hub on screen: the started activity finishes itself and shows a toast.
        assertTrue(hub.isFinishing());
        assertEquals("您没有该权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comprehensivePracticeLoadsTheExamPageAndAsksBeforeLeavingUnsubmitted() throws Exception {
        // tapped hands back the same activity, so next() picks up whatever activity the tap
        // started.
        Activity practice = next(tapped(nurseHub(), R.id.tv_practice));
        Activity exam = next(tapped(practice, R.id.tv_practice_synthesize));
        assertTrue(exam instanceof ExamActivity);
        waitFor(() -> loadedUrl(exam) != null);
        assertEquals(EXAM_PAGE + "504&work_id=000101&name=张敏&category=1", loadedUrl(exam));

        // Before the page reports a result, back only asks for confirmation; the negative button
        // keeps the exam open.
        exam.onBackPressed();
        assertEquals("您还没有提交练习，确定要退出吗？", dialogMessage());
        assertFalse(exam.isFinishing());
        tapDialogButton(android.R.id.button2);
        assertFalse(exam.isFinishing());

        // Once the page has reported through the bridge, back closes at once; reset drops the
        // earlier dialog so that assertNull proves no new one appeared.
        pageReports(exam, "提交成功");
        ShadowDialog.reset();
        exam.onBackPressed();
        assertTrue(exam.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void singleTypePracticeOpensOneLevelOrThreeTabsFromTheCategoriesItKeeps() throws Exception {
        Activity practice = next(tapped(nurseHub(), R.id.tv_practice));
        Activity types = next(tapped(practice, R.id.tv_practice_single));
        assertTrue(types instanceof TypeActivity);
        ExpandableListView list = (ExpandableListView) types.findViewById(R.id.elv_contact);
        // Categories arrive from the server asynchronously; two top-level rows means both groups
        // are shown collapsed.
        waitFor(() -> screen(types).contains("基础护理\n专科护理"));
        assertTrue(screen(types), screen(types).contains("基础护理\n专科护理"));

        // Positions count the flat visible rows, so they shift as groups expand: row 0 expands the
        // first category, and row 2 is then one of its children, a type that carries a level.
        clickRow(list, 0);
        clickRow(list, 2);
        Activity single = next(types);
        assertTrue(single instanceof SinglePracticeActivity);
        assertEquals("基础护理（中）", ((TextView) single.findViewById(R.id.base_title)).getText().toString());
        // A type with a level opens a single page with the tab strip hidden, loading that type at
        // category 2.
        assertEquals(View.GONE, single.findViewById(R.id.slidingTabLayout).getVisibility());
        assertEquals(TRAIN_PAGE + "12&category=2", loadedUrl(single));

        // a type without a level: the three levels as tabs, each loading when shown
        clickRow(list, 4);
        assertTrue(screen(types).contains("基础护理\n专科护理\n内科护理\n外科护理"));
        clickRow(list, 2);
        FragmentActivity tabs = (FragmentActivity) next(types);
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.slidingTabLayout).getVisibility());
        // A type without a level gets three fragments; only the first loads at once, and the third
        // stays null until its tab is tapped.
        List<Fragment> pages = tabs.getSupportFragmentManager().getFragments();
        assertEquals(TRAIN_PAGE + "21&category=1", pageUrl(pages.get(0)));
        assertNull(pageUrl(pages.get(2)));
        tap(findText(tabs.findViewById(R.id.slidingTabLayout), "难"));
        assertEquals(TRAIN_PAGE + "21&category=3", pageUrl(pages.get(2)));

        // the categories are kept: shown again while the server can't be reached
        server.stop();
        Activity again = next(tapped(practice, R.id.tv_practice_single));
        ExpandableListView cached = (ExpandableListView) again.findViewById(R.id.elv_contact);
        waitFor(() -> "网络异常，请重试".equals(ShadowToast.getTextOfLatestToast()) && cached.getChildCount() == 2);
        assertTrue(screen(again).contains("基础护理\n专科护理"));
    }

    @Test
    public void examHistoryShowsScoresInTheirColoursAndOpensTheResultPage() throws Exception {
        Activity practice = next(tapped(nurseHub(), R.id.tv_practice));
        tap(findText(practice.getWindow().getDecorView(), "考试记录"));
        Activity history = next(practice);
        assertTrue(history instanceof ExamHistoryActivity);
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.recyclerView);
        // Rows load asynchronously; the wait ends when the text of the last row appears.
        waitFor(() -> screen(history).contains("考试用时：35分钟"));
        assertTrue(screen(history), screen(history).contains(
                "考试时间：2026-11-20 14:10\n考试用时：48分钟\n考试时间：2026-11-02 09:30\n考试用时：35分钟"));
        // The lower score is drawn in red and the higher in green, both in the ring stroke and in
        // the text.
        assertScore(rows.getChildAt(0), "65分", R.color.score_red);
        assertScore(rows.getChildAt(1), "92分", R.color.score_green);

        // Touching a row opens its result page, titled with the exam time and loading the history
        // page for that record's id.
        touch(rows.getChildAt(0));
        Activity detail = next(history);
        assertTrue(detail instanceof ExamHistoryDetailActivity);
        assertEquals("2026-11-20 14:10", ((TextView) detail.findViewById(R.id.base_title)).getText().toString());
        assertEquals("http://h5.example/hospital/1002/survey/pages/survey/history.jsp?hospital=1002&app_type=hospital&id=502",
                loadedUrl(detail));
    }

    @Test
    public void trainingPlanIsStudiedToItsLastPageThenExaminedAndASuccessRefreshesThePlans() throws Exception {
        FragmentActivity study = (FragmentActivity) next(tapped(nurseHub(), R.id.tv_study));
        View plans = study.getSupportFragmentManager().getFragments().get(0).getView();
        // screenText ends each text with a newline, so an exact match means only the two plan
        // groups are shown, both collapsed.
        waitFor(() -> screenText(plans).equals("岗前培训\n年度培训\n"));
        // Expanding a group lists each plan with its completion count, study mode and 去学习 button.
        touch(findText(plans, "岗前培训"));
        assertTrue(screenText(plans), screenText(plans).startsWith(
                "岗前培训\n手卫生规范\n已完成次数：2\n学习方式：自学\n去学习\n静脉输液操作\n已完成次数：0\n学习方式：视频\n去学习\n"));

        touch(goStudy(plans, "手卫生规范"));
        Activity detail = next(study);
        assertTrue(detail instanceof LiteratureDetailActivity);
        TextView pageNumber = (TextView) detail.findViewById(R.id.tv_right);
        View goExam = detail.findViewById(R.id.tv_training_plan_go_exam);
        // tv_right shows current/total pages once the PDF has been downloaded into external files
        // and rendered.
        waitFor(() -> "1/3".equals(pageNumber.getText().toString()));
        assertTrue(pageNumber.isShown());
        assertTrue(new File(detail.getExternalFilesDir(null), "hand_hygiene.pdf").isFile());
        // The exam button stays hidden until the last page has been reached.
        assertEquals(View.GONE, goExam.getVisibility());
        ViewGroup pdf = (ViewGroup) detail.findViewById(R.id.pdfView);
        // Scrolling the viewer's first child two view-heights down reaches page 3, which reveals
        // the exam button.
        pdf.getChildAt(0).scrollTo(0, pdf.getHeight() * 2);
        assertEquals("3/3", pageNumber.getText().toString());
        assertEquals(View.VISIBLE, goExam.getVisibility());

        // the exam ends with another result than "成功": the plans stay as they are
        tap(goExam);
        Activity exam = next(detail);
        waitFor(() -> loadedUrl(exam) != null);
        // An exam started from a plan carries class, plan, category and nurse id instead of work
        // id and name.
        assertEquals(EXAM_PAGE + "504&class_id=1&plan_id=101&category=2&nurse_id=N101", loadedUrl(exam));
        pageReports(exam, "未通过");
        exam.onBackPressed();
        assertTrue(exam.isFinishing());
        // Running pending work shows that a non-success result does not reload the plans, so the
        // expanded plan row is still there.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(plans).contains("手卫生规范"));

        tap(goExam);
        Activity again = next(detail);
        waitFor(() -> loadedUrl(again) != null);
        // Only the result 成功 reloads the plans, which brings the list back to its two collapsed
        // groups.
        pageReports(again, "成功");
        again.onBackPressed();
        waitFor(() -> screenText(plans).equals("岗前培训\n年度培训\n"));

        // Leaving the document itself always asks; the positive button finishes it.
        detail.onBackPressed();
        assertEquals("确定退出本次练习吗？", dialogMessage());
        tapDialogButton(android.R.id.button1);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void trainingPlanWithoutAPdfAttachmentSaysSo() throws Exception {
        FragmentActivity study = (FragmentActivity) next(tapped(nurseHub(), R.id.tv_study));
        View plans = study.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> screenText(plans).equals("岗前培训\n年度培训\n"));
        touch(findText(plans, "岗前培训"));
        touch(goStudy(plans, "静脉输液操作"));
        Activity video = next(study);
        // A plan whose attachment is not a PDF opens with this toast and an empty page counter.
        waitFor(() -> "暂时不支持打开该文件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) video.findViewById(R.id.tv_right)).getText().toString());

        touch(findText(plans, "岗前培训"));
        touch(findText(plans, "年度培训"));
        touch(goStudy(plans, "压疮预防"));
        next(study);
        // A plan in the other group that has no attachment at all gets a different toast.
        waitFor(() -> "暂时附件".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void literatureIsDownloadedOnceAndThenOpenedFromTheDevice() throws Exception {
        FragmentActivity study = (FragmentActivity) next(tapped(nurseHub(), R.id.tv_study));
        // The second tab holds the literature list, which is why fragment 1 is read below.
        tap(findText(study.findViewById(R.id.slidingTabLayout), "优秀文献鉴赏"));
        View list = study.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> screenText(list).contains("文献名称：ICU镇静护理进展"));
        assertTrue(screenText(list), screenText(list).startsWith(
                "文献名称：老年患者跌倒风险评估\n文献类别：护理研究\n创建人：张敏\n2026-10-08\n"));

        // The first open downloads the file; the wait for a two-page counter covers the download
        // and the rendering.
        touch(findText(list, "文献名称：老年患者跌倒风险评估"));
        Activity detail = next(study);
        assertEquals("老年患者跌倒风险评估", ((TextView) detail.findViewById(R.id.base_title)).getText().toString());
        waitFor(() -> "1/2".equals(((TextView) detail.findViewById(R.id.tv_right)).getText().toString()));
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        // a file the server holds cut short can't be shown: the screen says so
        touch(findText(list, "文献名称：压疮护理指南"));
        Activity cut = next(study);
        waitFor(() -> "文件加载失败".equals(ShadowToast.getTextOfLatestToast()));
        cut.onBackPressed();

        // without the server: a new file can't be had, the one on the device still opens
        server.stop();
        touch(findText(list, "文献名称：ICU镇静护理进展"));
        next(study);
        waitFor(() -> "请求失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        touch(findText(list, "文献名称：老年患者跌倒风险评估"));
        Activity offline = next(study);
        waitFor(() -> "1/2".equals(((TextView) offline.findViewById(R.id.tv_right)).getText().toString()));
    }

    @Test
    public void keptCategoryWithoutTypesOpensOffline() throws Exception {
        // Adds a category with no types before the list is first fetched, so the kept copy
        // includes it.
        Exam.addCategory(server, "护理管理");
        Activity practice = next(tapped(nurseHub(), R.id.tv_practice));
        Activity types = next(tapped(practice, R.id.tv_practice_single));
        waitFor(() -> screen(types).contains("护理管理"));
        server.stop();
        ExpandableListView cached = (ExpandableListView) next(tapped(practice, R.id.tv_practice_single)).findViewById(R.id.elv_contact);
        // Row 2 is the added third category; with the server stopped, clicking it still expands
        // the group from the kept data.
        clickRow(cached, 2);
        assertTrue(cached.isGroupExpanded(2));
    }

    /** The 去学习 button of the plan row with the title. */
    private static View goStudy(View plans, String title) {
        View row = findText(plans, title);
        // Climbs from the title's TextView through its parents until an ancestor holds a 去学习
        // button, which is the row of that plan.
        while (row.findViewById(R.id.tv_training_plan_go_study) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.tv_training_plan_go_study);
    }

    private static void assertScore(View row, String text, int color) {
        DonutProgress donut = (DonutProgress) row.findViewById(R.id.donut_progress);
        int expected = ContextCompat.getColor(row.getContext(), color);
        // DonutProgress exposes these values only as fields, so they are read by reflection; the
        // text and both colours must match.
        assertEquals(text, ReflectionHelpers.getField(donut, "text"));
        assertEquals(expected, (int) ReflectionHelpers.getField(donut, "finishedStrokeColor"));
        assertEquals(expected, (int) ReflectionHelpers.getField(donut, "textColor"));
    }

    /** A tap on the list row at the position, as the list hands it on. */
    private static void clickRow(ExpandableListView list, int position) throws Exception {
        // Lists fill asynchronously, so the row at the position must exist before it is clicked.
        waitFor(() -> list.getChildCount() > position);
        // performItemClick goes through the list's own click handling, so group expansion and
        // child clicks behave as real taps; idling runs the work they post.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String pageUrl(Fragment page) {
        return shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static Activity tapped(Activity activity, int id) {
        // Returning the activity lets a tap be chained straight into next().
        tap(activity.findViewById(id));
        return activity;
    }
}
