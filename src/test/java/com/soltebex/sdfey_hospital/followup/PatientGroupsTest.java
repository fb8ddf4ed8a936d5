/*
 * Tests the follow-up patient-group list: counts, add, rename and delete, name validation, and the
 * groups that refuse changes. Its static helpers (openFollowUp, row, toast, typeInDialog, confirm)
 * are shared with GroupPatientsTest and act on the latest dialog or toast. Each test gets a fresh
 * HospitalServer from AppHarness and stops it afterwards.
 */
package com.soltebex.sdfey_hospital.followup;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltebex.sdfey_hospital.AppHarness;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.tool.ToolFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;

import static com.soltebex.sdfey_hospital.AppHarness.next;
import static com.soltebex.sdfey_hospital.AppHarness.screenText;
import static com.soltebex.sdfey_hospital.AppHarness.tap;
import static com.soltebex.sdfey_hospital.AppHarness.touch;
import static com.soltebex.sdfey_hospital.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PatientGroupsTest {
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in, opens the tools tab's 随访 and, there, the entry of that title. */
    static Activity openFollowUp(HospitalServer server, String entry) throws Exception {
        // The same nurse fixture account the other tests use.
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_main);
        // Finds the tools tab by its title and taps its view; a TabLayout's first child is the
        // strip holding one view per tab.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("工具".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
            }
        }
        RecyclerView tools = null;
        // The tool list lives in ToolFragment, found among the activity's fragments rather than in
        // the activity's own layout.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ToolFragment) {
                tools = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        touch(row(tools, "随访"));
        Activity followUp = next(main);
        touch(row((RecyclerView) followUp.findViewById(R.id.recyclerView), entry));
        return next(followUp);
    }

    /** The row of the list whose text holds the given text. */
    static View row(RecyclerView list, String text) {
        // Searches only the rows that are laid out; the AssertionError prints the whole list so a
        // failing lookup shows what was there.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screenText(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in\n" + screenText(list));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into the one-line dialog (添加分组, 修改组名, phone) and taps 确定. */
    static void typeInDialog(String text) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.et_dialog_input)).setText(text);
        tap(dialog.findViewById(R.id.bt_dialog_submit));
    }

    /** Taps the positive button of the latest AlertDialog (确定). */
    static void confirm() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
    }

    /** Swipes the row's menu open and taps its item (0: edit, 1: delete). */
    private static void swipeMenu(RecyclerView list, String group, int item) {
        // The row itself must be a SwipeMenuLayout; computeScroll after smoothOpenRightMenu(0)
        // finishes the opening at once so the menu items can be tapped.
        SwipeMenuLayout layout = (SwipeMenuLayout) row(list, group);
        layout.smoothOpenRightMenu(0);
        layout.computeScroll();
        ViewGroup menu = (ViewGroup) layout.findViewById(R.id.swipe_right);
        tap(menu.getChildAt(item));
    }

    @Test
    public void groupsAreListedWithCountsAddedRenamedAndDeleted() throws Exception {
        Activity groups = openFollowUp(server, "患者分组");
        final RecyclerView list = (RecyclerView) groups.findViewById(R.id.slv_activity_patients_group);
        waitFor(() -> screenText(list).contains("高血压"));
        // Each row shows its member count, taken from the server fixture.
        assertTrue(screenText(row(list, "高血压")).contains("2人"));
        assertTrue(screenText(row(list, "术后随访")).contains("0人"));

        tap(groups.findViewById(R.id.iv_right));
        typeInDialog("康复科");
        waitFor(() -> screenText(list).contains("康复科"));
        assertEquals("添加成功", toast());

        swipeMenu(list, "康复科", 0);
        typeInDialog("康复随访");
        waitFor(() -> screenText(list).contains("康复随访"));
        assertFalse(screenText(list).contains("康复科"));

        swipeMenu(list, "康复随访", 1);
        confirm();
        waitFor(() -> !screenText(list).contains("康复随访"));
        assertEquals("删除成功", toast());
    }

    @Test
    public void groupNamesAreCheckedAndOnlyEmptyUserGroupsChange() throws Exception {
        Activity groups = openFollowUp(server, "患者分组");
        final RecyclerView list = (RecyclerView) groups.findViewById(R.id.slv_activity_patients_group);
        waitFor(() -> screenText(list).contains("高血压"));

        tap(groups.findViewById(R.id.iv_right));
        // Blank, 21-character and duplicate names are each refused with a toast, and the dialog
        // stays open for the next try.
        typeInDialog("  ");
        assertEquals("组名不能为空！", toast());
        typeInDialog("一二三四五六七八九十一二三四五六七八九十一");
        assertEquals("组名不能超过20个字！", toast());
        typeInDialog("糖尿病");
        assertEquals("已有该组！", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A group with members cannot be deleted, and 默认分组 can be neither renamed nor deleted; the
        // count of 4 shows nothing changed.
        swipeMenu(list, "高血压", 1);
        assertEquals("该组下有患者，不能删除", toast());
        swipeMenu(list, "默认分组", 0);
        assertEquals("该分组不支持名称修改", toast());
        swipeMenu(list, "默认分组", 1);
        assertEquals("该分组不能被删除", toast());
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
