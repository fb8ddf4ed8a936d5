/*
 * Drives the chat screens under Robolectric against a HospitalServer that setUp starts before
 * every test and tearDown stops after it. Most tests log user 000101 in, open the 消息 page through
 * chatTab, then act on the friend list, the friend requests screen, conversations and
 * notifications by view id, and check toasts and dialogs. Server-side events such as friend
 * requests, incoming texts and sign-ins elsewhere are injected through the server.Chat helpers,
 * and the test then waits for the screen to follow. The helpers friends, requests, withText and
 * screen turn views into names or text, so assertions compare plain lists and strings.
 */
package com.soltebex.sdfey_hospital.chat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltebex.sdfey_hospital.AppHarness;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.chat.fragment.ChatFragment;

import com.soltebex.sdfey_hospital.chat.activity.ConversationActivity;
import com.soltebex.sdfey_hospital.chat.activity.FriendApplyActivity;
import com.soltebex.sdfey_hospital.chat.activity.FriendListActivity;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.main.activity.LoginActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import server.Chat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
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
    /**
     * Assigned in setUp before every test and stopped in tearDown after it, so no test leaves a
     * server running for the next.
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

    /** Selects the 消息 tab of the main screen and returns its page once the friends have loaded. */
    private static View chatTab(Activity main) throws Exception {
        // the friends the main screen loads when it shows are in before the tab loads them again
        waitFor(() -> {
            for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                // The condition holds only once some ChatFragment's private field named filter is
                // non-null; it is read by reflection, so renaming that field in ChatFragment makes
                // every test that uses chatTab time out here.
                if (fragment instanceof ChatFragment && ReflectionHelpers.getField(fragment, "filter") != null) {
                    return true;
                }
            }
            return false;
        });
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a null tab text into "null" rather than throwing; the loop does
            // not break, so if two tabs read 消息 the last one ends up selected.
            if ("消息".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        // A one-element array because the lambda may only capture effectively final locals; it
        // lets the condition hand the found page back to this method.
        final View[] page = new View[1];
        waitFor(() -> {
            for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ChatFragment && fragment.getView() != null) {
                    page[0] = fragment.getView();
                }
            }
            // Waits for at least one friend row as well as the view, so callers can index rows at
            // once; a user with no friends would make this wait never succeed.
            return page[0] != null && !friends(page[0]).isEmpty();
        });
        return page[0];
    }

    /** The names the friend list shows, top to bottom. */
    private static List<String> friends(View page) {
        // Only attached children are read, not adapter items, so rows scrolled off screen are
        // missing; the letter-index test depends on this when it expects 王强 at index 0 after
        // scrolling.
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Presses the friend's row and holds it until the dialog asks, lets go, then taps 确认 in the dialog. */
    private static void deleteFriend(View page, String name) {
        // indexOf gives -1 for a name not shown, and getChildAt(-1) returns null, so an unknown
        // name fails with a NullPointerException on the next line.
        View row = ((RecyclerView) page.findViewById(R.id.rv)).getChildAt(friends(page).indexOf(name));
        long now = SystemClock.uptimeMillis();
        // The touch is at (10, 10) in the row's own coordinates, inside any row taller and wider
        // than 10 px.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advances the main looper's clock past the long-press timeout so the long-press callback
        // runs before the finger lifts; with a 500 ms timeout the clock moves 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Reuses the down time from ACTION_DOWN so the view treats both events as one gesture.
        row.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The cast requires the framework AlertDialog here, whereas the sign-in-elsewhere test
        // expects the support-library one.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Matching the name in the prompt proves the long press hit the intended row and not a
        // neighbour.
        assertTrue(AppHarness.screenText(dialog.getWindow().getDecorView()).contains("是否删除好友 " + name));
        tap(dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void friendListIsSortedByPinyinInitialsSearchedByNameAndAFriendDeleted() throws Exception {
        // Every test signs in as 000101; the last argument is the phone number passed to the
        // harness login.
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        View page = chatTab(main);
        // the server sends 王强, 演示医生, 李华: the list shows them by initials LH, WQ, YSYS
        assertEquals(Arrays.asList("李华", "王强", "演示医生"), friends(page));

        TextView query = (TextView) page.findViewById(R.id.query);
        // Typing a single character is enough for the filter to narrow the list to the matching
        // friend.
        query.setText("王");
        waitFor(() -> friends(page).equals(Arrays.asList("王强")));
        // The clear button shows only while the query is non-empty; tapping it empties the field
        // and brings back all three rows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_clear).getVisibility());
        tap(page.findViewById(R.id.search_clear));
        waitFor(() -> friends(page).size() == 3);
        assertEquals("", query.getText().toString());

        // Goes through the long-press dialog and confirms deletion, so the server is asked to
        // remove 王强.
        deleteFriend(page, "王强");
        // letting go after the long press opens no conversation
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // The toast comes before the list reload, so both are waited for separately.
        waitFor(() -> "好友删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> friends(page).equals(Arrays.asList("李华", "演示医生")));
    }

    @Test
    @Config(qualifiers = "w360dp-h330dp")
    public void theLetterIndexScrollsToTheFirstFriendWithThatInitial() throws Exception {
        View page = chatTab(AppHarness.loginToMain(server, "000101", "123456", "13800000101"));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // Before any letter is touched, 李华 (LH) is at the top.
        assertEquals(0, layout.findFirstVisibleItemPosition());

        touchLetter(page, "W");
        // group_dialog echoes the touched letter as soon as the touch is dispatched.
        assertEquals("W", ((TextView) page.findViewById(R.id.group_dialog)).getText().toString());
        // Position 1 is 王强, the first friend whose initial is W.
        waitFor(() -> layout.findFirstVisibleItemPosition() == 1);
        assertEquals("王强", friends(page).get(0));
        // no friend's name starts with B: the list stays
        touchLetter(page, "B");
        // Checked right away without waiting: an absent letter must leave the position as it was.
        assertEquals(1, layout.findFirstVisibleItemPosition());
        touchLetter(page, "L");
        waitFor(() -> layout.findFirstVisibleItemPosition() == 0);
        long now = SystemClock.uptimeMillis();
        // Lifting the finger anywhere on the side bar hides the letter overlay; the coordinates do
        // not matter.
        page.findViewById(R.id.sideBar).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.group_dialog).getVisibility());
    }

    /** The names the friend requests screen lists, top to bottom. */
    private static List<String> requests(Activity apply) {
        // Reads the same R.id.rv id as friends, but on the requests screen.
        RecyclerView list = (RecyclerView) apply.findViewById(R.id.rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            // Rows without tv_name are skipped, so an empty-state row such as 暂无好友申请 produces an
            // empty list rather than a crash.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void aFriendRequestAgreedAddsTheFriendToTheList() throws Exception {
        // The request is made before login, so the requests screen finds it on its first load.
        Chat.askFriend(server, "000104", "000101");
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        View page = chatTab(main);
        tap(page.findViewById(R.id.rl_item_apply));
        Activity apply = AppHarness.next(main);
        waitFor(() -> requests(apply).equals(Arrays.asList("赵丽")));

        // findViewById on the list returns the first tv_agree it finds, which is the only row's
        // button here.
        tap(apply.findViewById(R.id.rv).findViewById(R.id.tv_agree));
        waitFor(() -> "添加好友成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> requests(apply).isEmpty());
        // the main screen's list has already been reloaded
        waitFor(() -> friends(page).equals(Arrays.asList("李华", "王强", "演示医生", "赵丽")));
    }

    @Test
    public void twoRequestsAgreedOneAfterTheOtherBothLeaveTheList() throws Exception {
        // Two requests from different users; the screen lists them in the order 赵丽, 陈静.
        Chat.askFriend(server, "000104", "000101");
        Chat.askFriend(server, "000105", "000101");
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        tap(chatTab(main).findViewById(R.id.rl_item_apply));
        Activity apply = AppHarness.next(main);
        waitFor(() -> requests(apply).equals(Arrays.asList("赵丽", "陈静")));

        // the second is tapped before the reply to the first is shown
        RecyclerView list = (RecyclerView) apply.findViewById(R.id.rv);
        // The list reference is taken once, so child 1 below is the second row as it was laid out
        // before either reply arrived.
        list.getChildAt(0).findViewById(R.id.tv_agree).performClick();
        // Real time passes without the main looper being idled, so the first agreement's outcome
        // is not yet applied on screen when the second button is clicked.
        Thread.sleep(500);
        list.getChildAt(1).findViewById(R.id.tv_agree).performClick();
        waitFor(() -> requests(apply).isEmpty());
        // Only the latest toast can be read; the empty list shows that both agreements succeeded.
        assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedRequestAddsNoFriendAndARecordIsCleared() throws Exception {
        Chat.askFriend(server, "000104", "000101");
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        View page = chatTab(main);
        tap(page.findViewById(R.id.rl_item_apply));
        Activity apply = AppHarness.next(main);
        waitFor(() -> requests(apply).equals(Arrays.asList("赵丽")));
        // Refusing only removes the request; the friend list is checked unchanged at the end of
        // the test.
        tap(apply.findViewById(R.id.rv).findViewById(R.id.tv_refuse));
        waitFor(() -> "已拒绝添加好友请求".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> requests(apply).isEmpty());
        // Closes the first requests screen so the next tap opens a fresh one that reloads from the
        // server.
        apply.finish();

        // asked again, the request can be cleared with a long press on it
        Chat.askFriend(server, "000104", "000101");
        tap(page.findViewById(R.id.rl_item_apply));
        Activity again = AppHarness.next(main);
        waitFor(() -> requests(again).equals(Arrays.asList("赵丽")));
        // The long click goes to the name view of the only row, which opens the clear-record
        // dialog.
        again.findViewById(R.id.rv).findViewById(R.id.tv_name).performLongClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.screenText(dialog.getWindow().getDecorView()).contains("是否清除此条记录"));
        tap(dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once cleared, the list shows its empty-state text.
        waitFor(() -> AppHarness.screenText(again.findViewById(R.id.rv)).contains("暂无好友申请"));
        waitFor(() -> friends(page).equals(Arrays.asList("李华", "王强", "演示医生")));
    }

    /** The first view under root whose text or hint is the given one. */
    private static TextView withText(View root, String text) {
        // Matches the exact text or hint; String.valueOf turns a null hint into "null", so views
        // without a hint never throw here.
        if (root instanceof TextView && (text.equals(((TextView) root).getText().toString())
                || text.equals(String.valueOf(((TextView) root).getHint())))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first match in layout order wins when several
            // views share a text.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String screen(Activity activity) {
        // Reads the whole window, dialogs excluded, as one string.
        return AppHarness.screenText(activity.getWindow().getDecorView());
    }

    /** Logs 000101 in, waits until the IM has connected and returns the main screen. */
    private Activity loginAndConnect() throws Exception {
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        // The IM user id is the login id without its 000 prefix, so 000101 connects as "101";
        // conversation ids follow the same form, such as "102" for 李华.
        waitFor(() -> "101".equals(RongIMClient.getInstance().getCurrentUserId()));
        return main;
    }

    @Test
    public void aPrivateChatShowsInTheConversationAndRecentContactsAndItsHistoryIsCleared() throws Exception {
        Activity main = loginAndConnect();
        View page = chatTab(main);
        // Finds 李华's row by its index among the attached rows and taps it to open the
        // conversation.
        tap(((RecyclerView) page.findViewById(R.id.rv)).getChildAt(friends(page).indexOf("李华")));
        Activity chat = AppHarness.next(main);
        assertTrue(chat instanceof ConversationActivity);
        assertEquals("李华", ((TextView) chat.findViewById(R.id.base_title)).getText().toString());
        // The input box is found by its hint because the test uses no id for it.
        withText(chat.getWindow().getDecorView(), "输入消息").setText("你好");
        tap(withText(chat.getWindow().getDecorView(), "发送"));
        // Sent messages render as sender name, a full-width colon, then the text; 张敏 is the name
        // of user 000101.
        waitFor(() -> screen(chat).contains("张敏：你好"));
        chat.finish();

        tap(page.findViewById(R.id.rl_item_recently));
        Activity recent = AppHarness.next(main);
        assertTrue(screen(recent).contains("最近联系人"));
        // A recent-contacts row shows the friend's name with the last message on the next line.
        waitFor(() -> screen(recent).contains("李华\n你好"));

        // 李华 answers: the unread dot shows and the row counts it
        assertEquals(View.GONE, page.findViewById(R.id.iv_msg_dot).getVisibility());
        // 000102 is 李华, so this arrives as an incoming private message while no conversation is
        // open.
        Chat.sendText(server, "000102", "000101", "在吗");
        waitFor(() -> page.findViewById(R.id.iv_msg_dot).getVisibility() == View.VISIBLE);
        // The unread count is written into the row title, here 1 for the single message.
        waitFor(() -> screen(recent).contains("李华（1条未读）\n在吗"));

        // The title view sits inside the row, so its parent is the clickable row.
        tap((View) withText(recent.getWindow().getDecorView(), "李华（1条未读）").getParent());
        Activity again = AppHarness.next(recent);
        waitFor(() -> screen(again).contains("张敏：你好\n李华：在吗"));
        // shown, the conversation is read
        assertEquals(0, RongIMClient.getInstance().getTotalUnreadCount());

        // The right-hand title button asks whether to delete the chat history.
        tap(again.findViewById(R.id.iv_right));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.screenText(dialog.getWindow().getDecorView()).contains("是否删除聊天记录"));
        tap(dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> !screen(again).contains("你好") && !screen(again).contains("在吗"));
        // Checks the IM store as well as the screen, so the history is deleted and not merely
        // hidden.
        assertTrue(RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "102").isEmpty());
    }

    @Test
    public void anIncomingFriendRequestShowsANotificationAndTheRequestDot() throws Exception {
        Activity main = loginAndConnect();
        View page = chatTab(main);
        assertEquals(View.GONE, page.findViewById(R.id.iv_add_dot).getVisibility());

        Chat.askFriend(server, "000104", "000101");
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted with id 100; waiting on that id avoids racing the incoming
        // request.
        waitFor(() -> shadowOf(manager).getNotification(100) != null);
        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals("好友添加请求", shadowOf(notification).getContentTitle().toString());
        assertEquals("请求添加你为好友", shadowOf(notification).getContentText().toString());
        // The channel is looked up by the notification's own channel id and must have high
        // importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(notification.getChannelId()).getImportance());
        // The tap target is the PendingIntent's saved intent, which must open FriendApplyActivity.
        assertEquals(FriendApplyActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        waitFor(() -> page.findViewById(R.id.iv_add_dot).getVisibility() == View.VISIBLE);
    }

    @Test
    public void signingInOnAnotherDeviceLogsOutAfterTheNotice() throws Exception {
        Activity main = loginAndConnect();
        // another user's sign-in does not touch this one
        Chat.signInElsewhere(server, "000102");
        // One idle lets any reaction to the other user's sign-in run before the connection is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("101", RongIMClient.getInstance().getCurrentUserId());

        Chat.signInElsewhere(server, "000101");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.screenText(dialog.getWindow().getDecorView()).contains("账号已在其他设备登录，请重新登录"));
        // The IM session is already gone while the notice is still showing, before the user
        // confirms.
        assertEquals(null, RongIMClient.getInstance().getCurrentUserId());
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Confirming opens LoginActivity, finishes the main screen and clears the stored user.
        assertTrue(AppHarness.next(main) instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertEquals(null, SharedPrefs.getUser(main));
    }

    @Test
    public void inAnOpenChatAPictureIsSentAndAnAnswerIsReadAtOnce() throws Exception {
        Activity main = loginAndConnect();
        View page = chatTab(main);
        tap(((RecyclerView) page.findViewById(R.id.rv)).getChildAt(friends(page).indexOf("王强")));
        Activity chat = AppHarness.next(main);
        // the app's extension module leaves one plugin, the picture
        tap(withText(chat.getWindow().getDecorView(), "图片"));
        // The picture plugin starts a GET_CONTENT request for a result; the test answers it
        // directly with a content Uri instead of a real picker.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // A picture message is summarised on screen as [图片].
        waitFor(() -> screen(chat).contains("张敏：[图片]"));

        Chat.sendText(server, "000103", "000101", "收到");
        waitFor(() -> screen(chat).contains("王强：收到"));
        // With the conversation open, the incoming 收到 is read at once, so the unread total stays 0
        // and the tab's dot stays hidden.
        assertEquals(0, RongIMClient.getInstance().getTotalUnreadCount());
        assertEquals(View.GONE, page.findViewById(R.id.iv_msg_dot).getVisibility());
    }

    @Test
    public void theFriendListScreenLoadsAndReloadsWhenARequestIsAgreed() throws Exception {
        Chat.askFriend(server, "000104", "000101");
        AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        // The screen is built directly rather than reached by taps; its fragment_container holds a
        // list with the same ids, so friends and requests work on it.
        Activity screen = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        View page = screen.findViewById(R.id.fragment_container);
        waitFor(() -> friends(page).equals(Arrays.asList("李华", "王强", "演示医生")));
        // The request made before login already lights the request dot on first load.
        waitFor(() -> page.findViewById(R.id.iv_add_dot).getVisibility() == View.VISIBLE);

        tap(page.findViewById(R.id.rl_item_apply));
        Activity apply = AppHarness.next(screen);
        waitFor(() -> requests(apply).equals(Arrays.asList("赵丽")));
        tap(apply.findViewById(R.id.rv).findViewById(R.id.tv_agree));
        waitFor(() -> friends(page).equals(Arrays.asList("李华", "王强", "演示医生", "赵丽")));
        // Agreeing both reloads the list with 赵丽 and hides the dot.
        assertEquals(View.GONE, page.findViewById(R.id.iv_add_dot).getVisibility());
    }

    @Test
    public void agreeingToARequestClearedOnAnotherDeviceFailsAndKeepsTheRow() throws Exception {
        Chat.askFriend(server, "000104", "000101");
        Activity main = AppHarness.loginToMain(server, "000101", "123456", "13800000101");
        tap(chatTab(main).findViewById(R.id.rl_item_apply));
        Activity apply = AppHarness.next(main);
        waitFor(() -> requests(apply).equals(Arrays.asList("赵丽")));

        // 张敏's other device clears the request
        HttpURLConnection other = (HttpURLConnection) new URL(server.address() + "/outapi/v2/rongyun/user/clear").openConnection();
        // setDoOutput makes HttpURLConnection send the body as a POST.
        other.setDoOutput(true);
        other.getOutputStream().write(("token=" + server.newSession("000101") + "&uid=101&friend_id=104").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, other.getResponseCode());

        tap(apply.findViewById(R.id.rv).findViewById(R.id.tv_agree));
        // The agreement fails because the request no longer exists on the server; the row stays
        // until the list is reloaded.
        waitFor(() -> "添加好友出错，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("赵丽"), requests(apply));
        tap(apply.findViewById(R.id.rv).findViewById(R.id.tv_refuse));
        // Refusing the same cleared request fails as well, with its own toast.
        waitFor(() -> "拒绝添加出错，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Touches the side bar at the letter. */
    private static void touchLetter(View page, String letter) {
        View sideBar = page.findViewById(R.id.sideBar);
        // Aims at the middle of the letter's slot: with 27 letters on a 540 px bar, the letter at
        // index 2 gives (2 + 0.5) × 540 / 27 = 50 px. A letter not in LETTERS gives index -1 and a
        // point above the bar.
        float y = (Arrays.asList(com.soltebex.sdfey_hospital.chat.pinyin.SideBar.LETTERS).indexOf(letter) + 0.5f)
                * sideBar.getHeight() / com.soltebex.sdfey_hospital.chat.pinyin.SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Idling runs whatever the side bar's touch listener posted, so callers can read
        // group_dialog straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
