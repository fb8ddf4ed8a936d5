/*
 * Tests the main screen's news tab: paging from the server, pull-to-refresh, the cache shown when
 * the server is down, and a news item's page with attachments that download, are remembered and
 * open. Each test logs in through the full login path, then finds the visible AfficheFragment with
 * newsTab. Tests poll with waitFor because pages arrive from the server on other threads. items
 * counts the adapter's loaded entries, not laid-out rows.
 */
package com.soltebex.sdfey_hospital.affiche;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltebex.sdfey_hospital.AppHarness;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.affiche.activity.AfficheDetailAct;
import com.soltebex.sdfey_hospital.affiche.fragment.AfficheFragment;
import com.soltebex.sdfey_hospital.main.activity.MainActivity;
import com.soltebex.sdfey_hospital.model.Affiche;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
public class NewsTest {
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
    public void newsTabLoadsMoreAtTheEndUntilAShortPageAndRefreshesOnAPull() throws Exception {
        // Account 000101 is the approved one, so login goes through to MainActivity.
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        View page = newsTab(main);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        waitFor(() -> screenText(list).contains("十二月护理质量分析会召开"));
        // Newest first, each title followed by its time.
        assertTrue(screenText(list), screenText(list).startsWith("关于发布护理质量检查表的通知\n2026-12-10 08:30\n"
                + "十二月护理质量分析会召开\n2026-11-22 09:00\n"));

        // at the end the next page follows the last item (two items share its time); a page under 20 ends the list
        list.scrollToPosition(20);
        // Lets the scroll settle and the adapter notice it has reached the end before the next
        // page is requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // 20 plus a short page of 3 gives 23; a page under 20 ends the list.
        waitFor(() -> items(list) == 23);
        list.scrollToPosition(23);
        // The footer shows once no more pages are due.
        waitFor(() -> screenText(list).endsWith("没有更多数据了\n"));
        // Item 19 is the last of the first page, the one the next request follows.
        assertEquals("我院通过三级医院复审现场评审", ((Affiche) ((BaseQuickAdapter) list.getAdapter()).getItem(19)).getTitle());
        assertTrue(screenText(list), screenText(list).endsWith("护理部举办静脉治疗专项培训\n2026-11-03 09:00\n心内科开展胸痛中心义诊活动\n2026-11-02 09:00\n"
                + "医院召开年度安全生产工作会议\n2026-11-01 09:00\n没有更多数据了\n"));

        // pulled down at the top, the list starts again from the newest page
        list.scrollToPosition(0);
        // A pull refreshes only when the list cannot scroll further up, so the test waits for the
        // top.
        waitFor(() -> !list.canScrollVertically(-1));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.findViewById(R.id.swipeRefreshLayout);
        pull(refresh);
        // The refresh replaces the 23 entries with the newest 20, and the spinner stops.
        waitFor(() -> items(list) == 20 && !refresh.isRefreshing());
        // After the refresh the first row is the newest item again.
        assertEquals("关于发布护理质量检查表的通知", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void cachedNewsShowWhenTheRefreshFailsAndHoldTheNewestPageNotTheLastLoaded() throws Exception {
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        RecyclerView list = (RecyclerView) newsTab(main).findViewById(R.id.recyclerView);
        waitFor(() -> items(list) == 20);
        list.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Loads past the first page, so the cache test can show that only the newest page is kept.
        waitFor(() -> items(list) == 23);

        // With the server gone, every request from the new screen fails.
        server.stop();
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = newsTab(again);
        RecyclerView cached = (RecyclerView) page.findViewById(R.id.recyclerView);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.findViewById(R.id.swipeRefreshLayout);
        waitFor(() -> "网络异常，请重试".equals(ShadowToast.getTextOfLatestToast()) && !refresh.isRefreshing());
        // The cache holds the first 20, not all 23 that were loaded.
        assertEquals(20, items(cached));
        assertTrue(screenText(cached), screenText(cached).startsWith("关于发布护理质量检查表的通知\n2026-12-10 08:30\n"));
    }

    @Test
    public void newsItemShowsItsContentAndItsAttachmentDownloadsIsRememberedAndOpens() throws Exception {
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        RecyclerView list = (RecyclerView) newsTab(main).findViewById(R.id.recyclerView);
        waitFor(() -> screenText(list).contains("关于发布护理质量检查表的通知"));
        // The row is in a RecyclerView, so tapText touches its middle.
        tapText(list, "关于发布护理质量检查表的通知");
        Activity detail = next(main);
        assertTrue(detail instanceof AfficheDetailAct);
        // The first text on the screen is the page title.
        assertTrue(screenText(detail.getWindow().getDecorView()).startsWith("公告详情\n"));
        WebView web = (WebView) detail.findViewById(R.id.wv_content);
        // The content is loaded as HTML with a base URL, so the shadow records it there.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(">关于发布护理质量检查表的通知</p>") && html.contains(">2026-12-10 08:30</p>")
                && html.contains("<p>各病区：请按附件中的\"护理质量检查表\"完成本月自查，12月20日前上报护理部。</p>"));

        GridView grid = (GridView) detail.findViewById(R.id.gv_attach);
        waitFor(() -> screenText(grid).contains("病区自查说明"));
        assertEquals("护理质量检查表\n病区自查说明\n", screenText(grid));
        // An attachment not yet downloaded shows the download icon.
        assertEquals(R.mipmap.download, icon(grid, 0));
        tapText(grid, "护理质量检查表");
        // A progress dialog is up as soon as the tap returns.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog is dismissed once the download succeeds.
        assertFalse(progress.isShowing());
        // Saved under external storage in download/sdfey_hospital/file, keeping the attachment's
        // full name.
        File file = new File(Environment.getExternalStorageDirectory(), "download/sdfey_hospital/file/护理质量检查表.v2.pdf");
        assertEquals("%PDF-1.4 护理质量检查表（示例）", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        Intent open = shadowOf(detail).getNextStartedActivity();
        // Once saved, the file is opened with ACTION_VIEW and a type that follows its extension.
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals(file.getName(), open.getData().getLastPathSegment());
        // remembered with its type, taken from the name's last dot
        waitFor(() -> icon(grid, 0) == R.mipmap.file_pdf);
        // The other attachment keeps its download icon.
        assertEquals(R.mipmap.download, icon(grid, 1));

        // opened again, the news item shows the stored file and opens it at once, with no download
        detail.finish();
        // a while later, so the tap is not the second half of a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The list is still on the main screen, so the same row opens the item again.
        tapText(list, "关于发布护理质量检查表的通知");
        Activity later = next(main);
        GridView laterGrid = (GridView) later.findViewById(R.id.gv_attach);
        waitFor(() -> screenText(laterGrid).contains("护理质量检查表"));
        // The stored attachment shows its type icon from the start.
        assertEquals(R.mipmap.file_pdf, icon(laterGrid, 0));
        // opened within the tap: a download would open it only when its reply came
        tapText(laterGrid, "护理质量检查表");
        // Checked straight after the tap, with no waiting, which shows no download happened.
        assertEquals(file.getName(), shadowOf(later).getNextStartedActivity().getData().getLastPathSegment());

        // with no app that opens it, the person is told
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric throw when no activity resolves an intent. The
        // toast checked next is what the person sees instead.
        tapText(laterGrid, "护理质量检查表");
        assertEquals("未找到可打开此文件的应用", ShadowToast.getTextOfLatestToast());
    }

    private static int icon(GridView grid, int position) {
        // Index 1 is the top drawable. Each grid child is taken to be a TextView.
        Drawable top = ((TextView) grid.getChildAt(position)).getCompoundDrawables()[1];
        // The resource id the drawable was loaded from, compared against the app's mipmaps.
        return shadowOf(top).getCreatedFromResId();
    }

    /** Taps the main screen's 新闻 tab and returns its page. */
    private static View newsTab(Activity main) throws Exception {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares the tab's CharSequence by content. The loop does not stop, so
            // every tab named 新闻 is tapped.
            if ("新闻".contentEquals(tabs.getTabAt(i).getText())) {
                tap(tabs.getTabAt(i).view);
            }
        }
        View[] page = new View[1];
        waitFor(() -> {
            for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                // isShown picks the fragment that is actually on screen when more than one
                // AfficheFragment exists.
                if (fragment instanceof AfficheFragment && fragment.getView() != null && fragment.getView().isShown()) {
                    page[0] = fragment.getView();
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    private static int items(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** Pulls the list down from its top as a finger does, and lets the spinner settle as the screen draws it. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Real animations make the spinner move. They are switched back off at the end, because
        // the flag is global.
        ShadowView.setUseRealViewAnimations(true);
        float x = layout.getWidth() / 2f;
        long time = SystemClock.uptimeMillis();
        // Presses at y 50, then moves in 20-pixel steps from 70 to 450, which is 20 moves, and
        // releases at 500 ms. The drag is long enough to start a refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int y = 70; y <= 450; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, x, 450, 0));
        // the spinner's animation moves frame by frame as the window draws at its frame time
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(layout);
        Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        Canvas canvas = new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888));
        // 30 frames of 16 ms, about half a second, run the spinner's animation to its end.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawingTime.setLong(info, SystemClock.uptimeMillis());
            layout.draw(canvas);
        }
        ShadowView.setUseRealViewAnimations(false);
    }
}
