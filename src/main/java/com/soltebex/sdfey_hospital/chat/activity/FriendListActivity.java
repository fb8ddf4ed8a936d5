package com.soltebex.sdfey_hospital.chat.activity;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.chat.state.ToggleState;
import com.soltebex.sdfey_hospital.chat.fragment.ChatFragment;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;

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
        e().a().a(R.id.fragment_container, chatFragment).c();

    }

    @Subscribe
    public void onFriendAgree(ToggleState state) {
        if (null != chatFragment && state.getEnabled()) {
            chatFragment.loads();
        }
    }

}
