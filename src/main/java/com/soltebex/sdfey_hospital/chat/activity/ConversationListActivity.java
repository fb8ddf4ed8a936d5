package com.soltebex.sdfey_hospital.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

/**
 * 会话列表
 */
public class ConversationListActivity extends BaseActivity {
    public static final String TAG = "ConversationListActivity";

    private Context mContext;

    public static void start(Context context) {
        Intent intent = new Intent(context, ConversationListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_conversation_list;
    }

    @Override
    protected void initViews() {
        mContext = this;
        // The fragment gets its adapter and URI inside createConversationListFragment, so it is
        // fully configured before the transaction adds it.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, createConversationListFragment()).commit();
        titleView.setText("最近联系人");
    }

    private Fragment createConversationListFragment() {
        ConversationListFragment fragment = new ConversationListFragment();

        ConversationListAdapter adapter = new ConversationListAdapter(RongContext.getInstance());
        fragment.setAdapter(adapter);

        // The URI authority is this app's package name. Each query parameter names a conversation
        // type, and its boolean value says whether that type is folded into one aggregated row, so
        // system messages are grouped together here.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                .build();

        fragment.setUri(uri);
        return fragment;
    }
}
