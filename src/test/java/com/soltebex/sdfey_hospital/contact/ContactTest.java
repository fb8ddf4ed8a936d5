/*
 * Exercises the 通讯录 tab under Robolectric against a HospitalServer started for every test: the
 * department tree and its contact lists, the cached tree with offline and pull-to-refresh
 * behaviour, and contact search with its history. showContactTab finds the tab's page, rowWith and
 * tapRow locate list rows by a whole line of their text and click them as an item click, and
 * pullDown drags the SwipeRefreshLayout and then calls ContactFragment.onRefresh itself. type sets
 * text and idles the main looper so text watchers have run before any assertion.
 */
package com.soltebex.sdfey_hospital.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.AppHarness;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.util.ListCache;
import com.soltebex.sdfey_hospital.contact.fragment.ContactFragment;
import com.soltebex.sdfey_hospital.model.Dept;
import com.zalveno.frame.base.ServerSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.HospitalServer;

import static com.soltebex.sdfey_hospital.AppHarness.next;
import static com.soltebex.sdfey_hospital.AppHarness.screenText;
import static com.soltebex.sdfey_hospital.AppHarness.tap;
import static com.soltebex.sdfey_hospital.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    /**
     * Assigned in setUp before every test and stopped in tearDown after it.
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

    /** Job 1: department tree → a sub-department → its contacts → tap a phone → the dialer. */
    @Test
    public void deptTreeLeadsToContactsAndDialsAPhone() throws Exception {
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        View tab = showContactTab(main);
        AbsListView tree = (AbsListView) tab.findViewById(R.id.elv_contact);
        // Tapping the group expands it; tapping the child 骨科 then opens that department's contact
        // list.
        tapRow(tree, "外科");
        tapRow(tree, "骨科");

        Activity contacts = next(main);
        assertEquals("骨科", ((TextView) contacts.findViewById(R.id.base_title)).getText().toString());
        AbsListView list = (AbsListView) contacts.findViewById(R.id.lv_contact);
        View row = rowWith(list, "李华");
        tap(row.findViewById(R.id.tv_phone));

        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialer, and the number is the contact's phone as the row
        // shows it.
        assertEquals("tel:0571-86000102", dial.getDataString());
    }

    /** Job 1: the cached tree shows at once; without a network the toast says so; a pull refreshes it, a failed one keeps it. */
    @Test
    public void cachedTreeShowsWithoutNetworkThenPullRefreshes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The stale tree uses dept_id for departments and id for sub-departments, the keys Dept is
        // read with.
        List<Dept> stale = new Gson().fromJson("[{\"dept_id\":9,\"dept_name\":\"旧科室\",\"sub\":[{\"id\":99,\"dept_name\":\"旧病区\"}]}]",
                new TypeToken<List<Dept>>() {
                }.getType());
        // Seeded before login so the tab can show the cached tree before any network answer.
        ListCache.saveDepts(app, stale);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the test can go back online later; a null active network makes the device look
        // offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        View tab = showContactTab(main);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) tab.findViewById(R.id.srl_contact);
        // Both conditions are needed: the toast alone doesn't prove the spinner has stopped.
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()) && !refresh.isRefreshing());
        assertTrue(screenText(tab).contains("旧科室"));

        shadowOf(cm).setActiveNetworkInfo(online);
        pullDown(main, refresh);
        waitFor(() -> screenText(tab).contains("内科"));
        assertFalse(screenText(tab).contains("旧科室"));
        // The refreshed tree also overwrites the cache: first department 内科, and id 16 for the
        // second sub-department of the second department.
        assertEquals("内科", ListCache.loadDepts(app).get(0).getDept_name());
        assertEquals(16, ListCache.loadDepts(app).get(1).getSub().get(1).getId());

        // a refresh the server doesn't answer stops the spinner and keeps the tree
        System.setProperty(ServerSetting.KEY, "http://127.0.0.1:1");
        pullDown(main, refresh);
        waitFor(() -> !refresh.isRefreshing());
        // The failed refresh leaves the tree from the last successful load, which contains 外科, in
        // place.
        assertTrue(screenText(tab).contains("外科"));
    }

    /** Job 2: search by name; an empty query is refused; the history searches again and drops a row. */
    @Test
    public void searchKeepsHistoryThatSearchesAgainAndCanBeDeleted() throws Exception {
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        tap(showContactTab(main).findViewById(R.id.tvSearch));
        Activity search = next(main);
        TextView query = (TextView) search.findViewById(R.id.cet_search);
        AbsListView results = (AbsListView) search.findViewById(R.id.lv_result);
        AbsListView history = (AbsListView) search.findViewById(R.id.lv_history);

        tap(search.findViewById(R.id.tv_search));
        // The refusal is a toast and no search is sent, so the history stays empty.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        type(query, "张");
        // The keyboard's search action triggers the same search as the button.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> screenText(results).contains("张立新"));
        // A result row shows name, department and phone on three lines.
        assertTrue(screenText(results).contains("张敏\n心内科\n0571-86000101"));
        assertFalse(screenText(results).contains("李华"));

        type(query, "李");
        tap(search.findViewById(R.id.tv_search));
        waitFor(() -> screenText(results).contains("李华\n骨科"));
        // The same query a second time, to prove the history keeps each query once.
        type(query, "李");
        tap(search.findViewById(R.id.tv_search));
        // the repeated search's reply is in before the next search
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // an empty query shows the history, newest first, each query once
        type(query, "");
        assertEquals(View.GONE, results.getVisibility());
        String kept = screenText(history);
        // The two indexOf values prove newest first; passing kept as the message prints the
        // history if the assertion fails.
        assertTrue(kept, kept.contains("李\n") && kept.indexOf("李\n") < kept.indexOf("张\n"));
        // indexOf equal to lastIndexOf means 李 appears once despite two searches.
        assertEquals(kept.indexOf("李\n"), kept.lastIndexOf("李\n"));

        // Tapping a history row puts its query back in the field and searches again.
        tapRow(history, "张");
        assertEquals("张", query.getText().toString());
        waitFor(() -> screenText(results).contains("张敏") && !screenText(results).contains("李华"));

        type(query, "");
        // Deleting removes the row at once, and the x then empty round below rebuilds the history
        // to show the deletion is kept.
        tap(rowWith(history, "李").findViewById(R.id.iv_delete));
        assertFalse(screenText(history).contains("李\n"));
        type(query, "x");
        type(query, "");
        assertFalse(screenText(history).contains("李\n"));
        assertTrue(screenText(history).contains("张\n"));
    }

    private static void type(TextView field, String text) {
        // Idling runs the work the text watchers posted, such as toggling the results and history
        // lists.
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the main screen's 通讯录 tab and returns its page. */
    private static View showContactTab(Activity main) throws Exception {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares against the tab's CharSequence text without converting it.
            if ("通讯录".contentEquals(tabs.getTabAt(i).getText())) {
                tap(tabs.getTabAt(i).view);
            }
        }
        View[] page = new View[1];
        // isShown requires the view and all its ancestors to be visible, so this waits until the
        // tab is really on screen; the page returned is the layout's parent.
        waitFor(() -> (page[0] = main.findViewById(R.id.srl_contact)) != null && page[0].isShown());
        return (View) page[0].getParent();
    }

    /** The shown row of the list whose text holds the given text, once it is there. */
    private static View rowWith(AbsListView list, String text) throws Exception {
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // A newline is added before the row text and around the searched text so only a
                // whole line matches: "\n李\n" does not match a row whose line reads 李华.
                if (("\n" + screenText(list.getChildAt(i))).contains("\n" + text + "\n")) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** Taps the row as a person does. */
    private static void tapRow(AbsListView list, String text) throws Exception {
        View row = rowWith(list, text);
        // Passes the same position and id a real tap would, then idles so the click's effects,
        // such as starting an activity, have run.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pulls the list down as a person does. The layout takes the drag and shows its spinner; the
     * spinner's settling animation, whose end calls the layout's OnRefreshListener (ContactFragment), is not
     * run without drawing, so that call is made here.
     */
    private static void pullDown(Activity main, SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px down and moves in 30 px steps to 600 px, 20 moves in all, far
        // enough for the layout to start refreshing when the finger lifts.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        // The drag itself must put the layout into refreshing before the listener is called by
        // hand.
        assertTrue(layout.isRefreshing());
        // Every ContactFragment in the activity gets onRefresh, standing in for the listener call
        // the animation would make.
        for (Fragment page : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (page instanceof ContactFragment) {
                ((ContactFragment) page).onRefresh();
            }
        }
    }
}
