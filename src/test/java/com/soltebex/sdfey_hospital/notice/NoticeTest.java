/*
 * Robolectric tests that drive the notice screens of the app against a local HospitalServer, which
 * is started fresh before each test and stopped after it. Each test logs in, opens a notice list
 * from the home menu, reads rows through screenText, then taps into details. They check that
 * confirming a notice is sent to the server and shows up both in the list that is still open and
 * in one opened afterwards. The private helpers pace taps on the home menu and wait for a tab's
 * fragment view before handing back its RecyclerView.
 */
package com.soltebex.sdfey_hospital.notice;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.soltebex.sdfey_hospital.AppHarness;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.notice.activity.NoticeDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.HospitalServer;

import static com.soltebex.sdfey_hospital.AppHarness.next;
import static com.soltebex.sdfey_hospital.AppHarness.screenText;
import static com.soltebex.sdfey_hospital.AppHarness.tap;
import static com.soltebex.sdfey_hospital.AppHarness.tapText;
import static com.soltebex.sdfey_hospital.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * Created new for every test, so confirmations made in one test never carry over into another.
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
    public void criticalValueNoticeIsConfirmedFromItsDetail() throws Exception {
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        Activity notices = openFromHomeMenu(main, "科室公告");
        assertEquals("危急值通知", ((TextView) notices.findViewById(R.id.tv_title)).getText().toString());
        // The critical-value screen hides the tab bar, so its one list is fragment index 0.
        assertEquals(View.GONE, notices.findViewById(R.id.tab_affair).getVisibility());
        RecyclerView list = list(notices, 0);
        waitFor(() -> screenText(list).contains("危急值：12床"));
        // Each row reads as three lines, title, time and status, so the whole list text pins both
        // the order of rows and the status of each.
        assertEquals("危急值：3床 血钾 6.8mmol/L\n2026-12-14 08:30:00\n待确认\n"
                + "危急值：12床 血糖 2.1mmol/L\n2026-12-13 22:10:00\n已确认\n", screenText(list));

        tapText(list, "危急值：3床");
        Activity detail = next(notices);
        assertTrue(detail instanceof NoticeDetailActivity);
        String screen = screenText(detail.getWindow().getDecorView());
        assertTrue(screen, screen.contains("通知详情") && screen.contains("心内科3床 患者刘某 血钾6.8mmol/L，请立即处理。"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_receiver).getVisibility());
        TextView confirm = (TextView) detail.findViewById(R.id.tv_confirm);
        assertEquals("确认", confirm.getText().toString());

        tap(confirm);
        // Confirming closes the detail screen, and the open list must already show the new status
        // without a reload.
        waitFor(detail::isFinishing);
        assertTrue(screenText(list), screenText(list).startsWith("危急值：3床 血钾 6.8mmol/L\n2026-12-14 08:30:00\n已确认\n"));

        // the server keeps it: opened again, the list and the detail show it confirmed
        Activity again = openFromHomeMenu(main, "科室公告");
        RecyclerView againList = list(again, 0);
        waitFor(() -> screenText(againList).contains("危急值：3床"));
        tapText(againList, "危急值：3床");
        // A notice that has already been confirmed keeps the button but relabels and disables it,
        // so it cannot be confirmed twice.
        TextView confirmed = (TextView) next(again).findViewById(R.id.tv_confirm);
        assertEquals("已确认", confirmed.getText().toString());
        assertFalse(confirmed.isEnabled());
    }

    @Test
    public void hospitalNoticesHaveReceivedAndSentTabsAndASentNoticeListsItsReceivers() throws Exception {
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        Activity notices = openFromHomeMenu(main, "医院公告");
        assertEquals("医院公告", ((TextView) notices.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup tabs = (ViewGroup) notices.findViewById(R.id.tab_affair);
        assertEquals("已接收\n已发送\n", screenText(tabs));
        RecyclerView received = list(notices, 0);
        waitFor(() -> screenText(received).contains("关于开展消防演练的通知"));
        assertEquals("关于开展消防演练的通知\n2026-12-12 09:00:00\n待确认\n"
                + "十二月护理质控会议通知\n2026-12-10 15:00:00\n待确认\n", screenText(received));

        tapText(tabs, "已发送");
        // The second tab's fragment exists only once its tab has been tapped, which is why list()
        // is called after tapText.
        RecyclerView sent = list(notices, 1);
        waitFor(() -> screenText(sent).contains("护理部十二月业务学习安排"));
        // Switching tabs hides the received list rather than removing it, so the same reference is
        // still valid later.
        assertFalse(received.isShown());
        // a sent notice shows no confirmation of its own
        String sentRows = screenText(sent);
        assertTrue(sentRows, sentRows.startsWith("护理部十二月业务学习安排\n2026-12-11 16:00:00\n") && !sentRows.contains("确认"));

        tapText(sent, "护理部十二月业务学习安排");
        Activity detail = next(notices);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_confirm).getVisibility());
        ListView receivers = (ListView) detail.findViewById(R.id.sl_notice_status);
        // The receiver list gets its adapter only after its data loads, so the rows are read only
        // once the adapter is set.
        waitFor(() -> receivers.getAdapter() != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_receiver).getVisibility());
        assertEquals("李华\n已确认\n王强\n未确认\n", screenText(receivers));
        // red for 未确认 only
        assertEquals(detail.getResources().getColor(R.color.gray),
                ((TextView) receivers.getChildAt(0).findViewById(R.id.tv_status)).getCurrentTextColor());
    }

    @Test
    public void confirmingAReceivedNoticeLeavesTheSentTabAsItWas() throws Exception {
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        Activity notices = openFromHomeMenu(main, "医院公告");
        ViewGroup tabs = (ViewGroup) notices.findViewById(R.id.tab_affair);
        RecyclerView received = list(notices, 0);
        waitFor(() -> screenText(received).contains("关于开展消防演练的通知"));
        tapText(tabs, "已发送");
        RecyclerView sent = list(notices, 1);
        waitFor(() -> screenText(sent).contains("护理部十二月业务学习安排"));
        // a sent notice opened and left first, then a received one confirmed: another one, then one she sent to herself too
        for (String[] titles : new String[][]{{"护理部十二月业务学习安排", "关于开展消防演练的通知"}, {"十二月护理质控会议通知", "十二月护理质控会议通知"}}) {
            // Idles past the double-tap guard before each round, because the previous round ended
            // with a tab tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            tapText(sent, titles[0]);
            // The sent notice's detail is closed without any action, to check that merely opening
            // it does not change what the received tab does next.
            next(notices).finish();
            tapText(tabs, "已接收");
            tapText(received, titles[1]);
            Activity detail = next(notices);
            tap(detail.findViewById(R.id.tv_confirm));
            waitFor(detail::isFinishing);
            tapText(tabs, "已发送");
            // After every confirmation the sent tab must still show no confirmation wording, so
            // confirming in one tab never leaks into the other.
            assertFalse(screenText(sent), screenText(sent).contains("确认"));
        }
        assertEquals("关于开展消防演练的通知\n2026-12-12 09:00:00\n已确认\n"
                + "十二月护理质控会议通知\n2026-12-10 15:00:00\n已确认\n", screenText(received));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapText(sent, "十二月护理质控会议通知");
        // This notice appears in both tabs; opened from the sent tab, its detail still hides the
        // confirm button even though it was just confirmed as received.
        assertEquals(View.GONE, next(notices).findViewById(R.id.tv_confirm).getVisibility());
    }

    @Test
    public void aRefusedListShowsTheServersMessageAndNoData() throws Exception {
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        // a session the server no longer knows
        SharedPrefs.setToken(main, "unknown");
        Activity notices = openFromHomeMenu(main, "科室公告");
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // On a refused request the list shows only its empty placeholder, not rows from any cache.
        assertEquals("暂无数据\n", screenText(list(notices, 0)));
    }

    /** Taps the home menu's entry: 科室公告 opens the critical-value notices, 医院公告 the hospital notices. */
    private static Activity openFromHomeMenu(Activity main, String entry) throws Exception {
        // a while after any earlier tap, so that this one is not taken for a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The home menu is itself a RecyclerView with the same id as the notice lists.
        tapText(main.findViewById(R.id.recyclerView), entry);
        return next(main);
    }

    /** The list of the notice screen's tab. */
    private static RecyclerView list(Activity notices, int tab) throws Exception {
        FragmentActivity activity = (FragmentActivity) notices;
        // Fragments attach and inflate asynchronously, so the test polls until there is one at the
        // tab's index with an inflated view, and only then looks up its list.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > tab
                && activity.getSupportFragmentManager().getFragments().get(tab).getView() != null);
        return (RecyclerView) activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recyclerView);
    }
}
