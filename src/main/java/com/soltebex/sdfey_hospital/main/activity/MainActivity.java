/*
 * Main screen for a logged-in user: five tabbed fragments on a UnScrollViewPager, plus the
 * handlers that end the session. initViews first checks for a stored user and goes straight to
 * LoginActivity when there is none. Otherwise it builds the tabs, registers on the default
 * EventBus and starts the chat connection. FlagEvent and KickEvent both lead to logout(), which
 * clears the stored user and token, disconnects chat and reopens login. StatusMarker and onResume
 * refresh the chat tab's unread dot, and ToggleState reloads its friends. onDestroy unregisters
 * only if initViews got as far as registering.
 */
package com.soltebex.sdfey_hospital.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.affiche.fragment.AfficheFragment;
import com.soltebex.sdfey_hospital.chat.RongConnectionHelper;
import com.soltebex.sdfey_hospital.chat.fragment.ChatFragment;
import com.soltebex.sdfey_hospital.chat.state.StatusMarker;
import com.soltebex.sdfey_hospital.chat.state.ToggleState;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.adapter.MyPagerAdapter;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.common.view.UnScrollViewPager;
import com.soltebex.sdfey_hospital.contact.fragment.ContactFragment;
import com.soltebex.sdfey_hospital.home.event.FlagEvent;
import com.soltebex.sdfey_hospital.home.event.KickEvent;
import com.soltebex.sdfey_hospital.home.fragment.HomeFragment;
import com.soltebex.sdfey_hospital.tool.ToolFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：主页，各模块的标签页；处理退出登录和被踢下线
 */
public class MainActivity extends BaseActivity {

    private ChatFragment chatFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        // With no saved user, the method returns before the tabs, EventBus registration and chat
        // connection are set up, so chatFragment stays null and the activity is not registered.
        if (SharedPrefs.getUser(this) == null) {
            toLogin();
            return;
        }
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add(getString(R.string.tab_home));
        fragments.add(new HomeFragment());
        // The chat fragment is kept in a field because the unread and friend-change handlers below
        // call into it directly.
        chatFragment = new ChatFragment();
        titles.add(getString(R.string.im_tab_chat));
        fragments.add(chatFragment);
        titles.add(getString(R.string.contact_title));
        fragments.add(new ContactFragment());
        titles.add("新闻");
        fragments.add(new AfficheFragment());
        titles.add("工具");
        fragments.add(new ToolFragment());
        UnScrollViewPager viewPager = (UnScrollViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), titles.toArray(new String[0]), fragments));
        // The offscreen limit equals the page count (5), so every tab fragment is kept alive and
        // chatFragment keeps its view while another tab is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        ((TabLayout) findViewById(R.id.tl_main)).setupWithViewPager(viewPager);
        // Registration happens only on the logged-in path, which is why onDestroy checks
        // isRegistered before unregistering.
        EventBus.getDefault().register(this);
        RongConnectionHelper.fetchTokenAndConnect(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlagEvent(FlagEvent event) {
        logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickEvent(KickEvent event) {
        // needShow false logs out silently; true shows a dialog that cannot be cancelled, so the
        // confirm button is the only way on, and it also logs out.
        if (!event.getNeedShow()) {
            logout();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage("账号已在其他设备登录，请重新登录")
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        logout();
                    }
                })
                .show();
    }

    // 收到新消息：刷新未读提示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusMarker(StatusMarker marker) {
        updateUnread();
    }

    // 好友申请或好友有变化：重新加载好友列表和申请提示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToggleState(ToggleState state) {
        // This handler can only run after registration, and chatFragment is set before
        // registration in initViews, so it is not null here.
        chatFragment.loadFriends();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // chatFragment is null when initViews sent the user to login, and then no unread query is
        // made.
        if (chatFragment != null) updateUnread();
    }

    private void updateUnread() {
        // The total unread count comes back asynchronously from RongIM, and the callback only
        // forwards it to the chat tab.
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                // The callback can arrive before the chat fragment has built its view, so the dot
                // is updated only once isViewCreated() is true.
                if (chatFragment.isViewCreated()) chatFragment.updateMsgDot(count);
            }

            // Errors are ignored, so the dot keeps its previous value.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * The local session data (user and an empty token) is cleared before the chat connection is
     * closed and the login screen is opened.
     */
    private void logout() {
        SharedPrefs.clearUser(this);
        SharedPrefs.setToken(this, "");
        RongConnectionHelper.logout();
        toLogin();
    }

    private void toLogin() {
        // NEW_TASK plus CLEAR_TASK removes every activity in the task, so Back from the login
        // screen cannot return to this screen; finish() ends this activity as well.
        startActivity(new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The guard covers the no-user path in initViews, which returns before register().
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
