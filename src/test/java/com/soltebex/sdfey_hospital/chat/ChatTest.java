package com.soltebex.sdfey_hospital.chat;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soltebex.sdfey_hospital.AppHarness;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.chat.fragment.ChatFragment;

import server.Chat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.HospitalServer;

import static com.soltebex.sdfey_hospital.AppHarness.tap;
import static com.soltebex.sdfey_hospital.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Selects the 消息 tab of the main screen and returns its page once the friends have loaded. */
    private static View chatTab(Activity main) throws Exception {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("消息".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        final View[] page = new View[1];
        waitFor(() -> {
            for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ChatFragment && fragment.getView() != null) {
                    page[0] = fragment.getView();
                }
            }
            return page[0] != null && !friends(page[0]).isEmpty();
        });
        return page[0];
    }

    /** The names the friend list shows, top to bottom. */
    private static List<String> friends(View page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Long-presses the friend's row, then taps 确认 in the dialog that asks. */
    private static void deleteFriend(View page, String name) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv);
        list.getChildAt(friends(page).indexOf(name)).performLongClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.screenText(dialog.getWindow().getDecorView()).contains("是否删除好友 " + name));
        tap(dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void friendListIsSortedByPinyinInitialsSearchedByNameAndAFriendDeleted() throws Exception {
        View page = chatTab(AppHarness.loginToMain(server, "000101", "123456", "13800000101"));
        // the server sends 王强, 演示医生, 李华: the list shows them by initials LH, WQ, YSYS
        assertEquals(Arrays.asList("李华", "王强", "演示医生"), friends(page));

        TextView query = (TextView) page.findViewById(R.id.query);
        query.setText("王");
        waitFor(() -> friends(page).equals(Arrays.asList("王强")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_clear).getVisibility());
        tap(page.findViewById(R.id.search_clear));
        waitFor(() -> friends(page).size() == 3);
        assertEquals("", query.getText().toString());

        deleteFriend(page, "王强");
        waitFor(() -> "好友删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> friends(page).equals(Arrays.asList("李华", "演示医生")));
    }

    @Test
    @Config(qualifiers = "w360dp-h330dp")
    public void theLetterIndexScrollsToTheFirstFriendWithThatInitial() throws Exception {
        View page = chatTab(AppHarness.loginToMain(server, "000101", "123456", "13800000101"));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(0, layout.findFirstVisibleItemPosition());

        touchLetter(page, "W");
        assertEquals("W", ((TextView) page.findViewById(R.id.group_dialog)).getText().toString());
        waitFor(() -> layout.findFirstVisibleItemPosition() == 1);
        assertEquals("王强", friends(page).get(0));
        // no friend's name starts with B: the list stays
        touchLetter(page, "B");
        assertEquals(1, layout.findFirstVisibleItemPosition());
        touchLetter(page, "L");
        waitFor(() -> layout.findFirstVisibleItemPosition() == 0);
        long now = SystemClock.uptimeMillis();
        page.findViewById(R.id.sideBar).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.group_dialog).getVisibility());
    }

    /** The names the friend requests screen lists, top to bottom. */
    private static List<String> requests(Activity apply) {
        RecyclerView list = (RecyclerView) apply.findViewById(R.id.rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void aFriendRequestAgreedAddsTheFriendToTheList() throws Exception {
        Chat.askFriend(server, "000104", "000101");
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        View page = chatTab(main);
        tap(page.findViewById(R.id.rl_item_apply));
        Activity apply = AppHarness.next(main);
        waitFor(() -> requests(apply).equals(Arrays.asList("赵丽")));

        tap(apply.findViewById(R.id.rv).findViewById(R.id.tv_agree));
        waitFor(() -> "添加好友成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> requests(apply).isEmpty());
        // the main screen's list has already been reloaded
        waitFor(() -> friends(page).equals(Arrays.asList("李华", "王强", "演示医生", "赵丽")));
    }

    @Test
    public void aRefusedRequestAddsNoFriendAndARecordIsCleared() throws Exception {
        Chat.askFriend(server, "000104", "000101");
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        View page = chatTab(main);
        tap(page.findViewById(R.id.rl_item_apply));
        Activity apply = AppHarness.next(main);
        waitFor(() -> requests(apply).equals(Arrays.asList("赵丽")));
        tap(apply.findViewById(R.id.rv).findViewById(R.id.tv_refuse));
        waitFor(() -> "已拒绝添加好友请求".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> requests(apply).isEmpty());
        apply.finish();

        // asked again, the request can be cleared with a long press on it
        Chat.askFriend(server, "000104", "000101");
        tap(page.findViewById(R.id.rl_item_apply));
        Activity again = AppHarness.next(main);
        waitFor(() -> requests(again).equals(Arrays.asList("赵丽")));
        again.findViewById(R.id.rv).findViewById(R.id.tv_name).performLongClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.screenText(dialog.getWindow().getDecorView()).contains("是否清除此条记录"));
        tap(dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> AppHarness.screenText(again.findViewById(R.id.rv)).contains("暂无好友申请"));
        waitFor(() -> friends(page).equals(Arrays.asList("李华", "王强", "演示医生")));
    }

    /** Touches the side bar at the letter. */
    private static void touchLetter(View page, String letter) {
        View sideBar = page.findViewById(R.id.sideBar);
        float y = (Arrays.asList(com.soltebex.sdfey_hospital.chat.pinyin.SideBar.LETTERS).indexOf(letter) + 0.5f)
                * sideBar.getHeight() / com.soltebex.sdfey_hospital.chat.pinyin.SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
