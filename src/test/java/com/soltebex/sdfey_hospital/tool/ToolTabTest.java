/*
 * Covers the main screen's tools tab and two of its tools, and provides toolList and openTool,
 * which QuestionTest and SurveyTest use to reach their screens. toolList selects the tab and
 * returns the tool fragment's list. openTool finds a row by its title, touches it and returns the
 * activity it starts. Each test runs against its own HospitalServer, started in setUp and stopped
 * in tearDown, and logs in before using the tab.
 */
package com.soltebex.sdfey_hospital.tool;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltebex.sdfey_hospital.AppHarness;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.followup.FollowUpActivity;
import com.soltebex.sdfey_hospital.tool.apothecary.activity.QuestionActivity;
import com.soltebex.sdfey_hospital.tool.help.activity.DrugDetailActivity;
import com.soltebex.sdfey_hospital.tool.help.activity.DrugHelperActivity;
import com.soltebex.sdfey_hospital.tool.physic.PhysicActivity;
import com.soltebex.sdfey_hospital.tool.survey.activity.SurveyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;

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
public class ToolTabTest {
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Selects the tools tab of the main screen and returns its list. */
    static RecyclerView toolList(Activity main) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The tab is matched by its title; its view is the child at the same index in the
            // TabLayout's inner strip, which is the layout's first child.
            if ("工具".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
            }
        }
        // After selection, the ToolFragment is looked up among the main activity's fragments; its
        // view must exist, and a missing fragment fails the test.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ToolFragment) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tools tab");
    }

    /** Taps the tool of that title on the tools tab and returns the screen it opens. */
    static Activity openTool(Activity main, String title) throws Exception {
        RecyclerView list = toolList(main);
        // Only rows currently attached to the list are searched, and each row must be a TextView
        // holding the title.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                touch(list.getChildAt(i));
                return next(main);
            }
        }
        throw new AssertionError("no tool " + title);
    }

    @Test
    public void toolsListOpensEachToolAndTheCalculatorsPageLoadsItsUrl() throws Exception {
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        RecyclerView list = toolList(main);
        // Titles are joined in list order, each followed by a newline.
        assertEquals("医学计算\n用药帮手\n药师服务\n院内调查\n随访\n", screenText(list));

        Class<?>[] opened = {PhysicActivity.class, DrugHelperActivity.class, QuestionActivity.class,
                SurveyActivity.class, FollowUpActivity.class};
        // Each touch queues a start intent that getNextStartedActivity takes off the queue, so
        // every step checks only the intent its own touch produced and the queue is empty again
        // before openTool runs.
        for (int i = 0; i < opened.length; i++) {
            touch(list.getChildAt(i));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(opened[i].getName(), intent.getComponent().getClassName());
        }

        Activity physic = openTool(main, "医学计算");
        assertEquals("医学计算", ((TextView) physic.findViewById(R.id.base_title)).getText().toString());
        WebView webView = (WebView) physic.findViewById(R.id.webView);
        assertEquals("http://tools.example/calcs/list.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void drugHelperRefusesAnEmptyNameAndListsTheMatchingDrugs() throws Exception {
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        Activity helper = openTool(main, "用药帮手");
        TextView name = (TextView) helper.findViewById(R.id.et_drug);

        tap(helper.findViewById(R.id.btn_query));
        assertEquals("请输入药品名称", ShadowToast.getTextOfLatestToast());
        // A name of only spaces is refused like an empty one, and neither starts a screen.
        name.setText("   ");
        tap(helper.findViewById(R.id.btn_query));
        assertEquals("请输入药品名称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(helper).getNextStartedActivity());

        // Spaces around the name do not stop the search: the padded name still finds the matching
        // drugs on a new detail screen.
        name.setText(" 阿莫西林 ");
        tap(helper.findViewById(R.id.btn_query));
        Activity detail = next(helper);
        assertTrue(detail instanceof DrugDetailActivity);
        ListView drugs = (ListView) detail.findViewById(R.id.listView);
        waitFor(() -> screenText(drugs).contains("阿莫西林克拉维酸钾片"));
        String shown = screenText(detail.getWindow().getDecorView());
        // A matching row shows its fields one per line, and a drug whose name does not match is
        // absent.
        assertTrue(shown, shown.contains("阿莫西林胶囊\n阿莫西林\n阿莫仙\nD0001\n12.50\n胶囊剂\n0.25g*24粒\n"));
        assertTrue(shown, shown.contains("阿莫西林克拉维酸钾片"));
        assertFalse(shown, shown.contains("布洛芬"));

        // a name no drug has gives an empty list
        name.setText("青霉素");
        // Each query starts its own detail screen; with no match, that screen shows its empty view
        // and its adapter has no items.
        tap(helper.findViewById(R.id.btn_query));
        Activity none = next(helper);
        waitFor(() -> none.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) none.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
