/*
 * Hosts a ChatFragment in the container and reloads its friend list whenever a true ToggleState
 * arrives on EventBus. Registering in initViews and unregistering in onDestroy bound the period in
 * which events reach onFriendAgree.
 */
package com.soltebex.sdfey_hospital.chat.activity;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.chat.state.ToggleState;
import com.soltebex.sdfey_hospital.chat.fragment.ChatFragment;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 好友列表
 *
 */
public class FriendListActivity extends BaseActivity {

    private ChatFragment chatFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_friend_list;
    }

    @Override
    protected void initViews() {
        chatFragment = new ChatFragment();
        // 直接添加的Fragment不会收到可见通知，懒加载需要先标记为可见
        chatFragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, chatFragment).commit();
        EventBus.getDefault().register(this);

    }

    @Subscribe
    public void onFriendAgree(ToggleState state) {
        // Only a true state, which FriendApplyActivity posts after an accepted request, triggers a
        // reload.
        if (null != chatFragment && state.getEnabled()) {
            chatFragment.loadFriends();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from holding a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
