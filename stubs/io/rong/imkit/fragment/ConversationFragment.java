// Stand-in for RongCloud IM kit (io.rong.imkit.fragment.ConversationFragment), not served from Maven
// Central: a plain chat screen for the conversation its activity's uri names
// (rong://<pkg>/conversation/<type>?targetId=..): the messages, each "name：text", an input box with a send
// button, and a button for each plugin of the registered extension modules. Showing the conversation
// marks it read.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {

    private Conversation.ConversationType mType;
    private String mTargetId;
    private LinearLayout mMessages;
    private final List<IPluginModule> mPlugins = new ArrayList<>();

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        mType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTargetId = uri.getQueryParameter("targetId");

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(getActivity());
        mMessages = new LinearLayout(getActivity());
        mMessages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mMessages);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        input.setHint("输入消息");
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text.trim())) return;
                RongIM.getInstance().sendMessage(mType, mTargetId, TextMessage.obtain(text));
                input.setText("");
            }
        });
        inputBar.addView(send);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (final IPluginModule plugin : module.getPluginModules(mType)) {
                mPlugins.add(plugin);
                Button button = new Button(getActivity());
                button.setText(plugin.obtainTitle(getActivity()));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        plugin.onClick(ConversationFragment.this);
                    }
                });
                inputBar.addView(button);
            }
        }
        root.addView(inputBar);
        RongIM.getInstance().addChangeObserver(mRefresh);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is handed to every plugin here, whatever request it answers, whereas the kit
        // routes a result only to the plugin that started that request.
        for (IPluginModule plugin : mPlugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeChangeObserver(mRefresh);
        super.onDestroyView();
    }

    private void refresh() {
        if (mMessages == null || !isResumed() || getActivity().isFinishing()) return;
        RongIMClient.getInstance().clearMessagesUnreadStatus(mType, mTargetId);
        mMessages.removeAllViews();
        for (Message message : RongIMClient.getInstance().getHistoryMessages(mType, mTargetId)) {
            TextView row = new TextView(getActivity());
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setText(ConversationListAdapter.nameOf(message.getSenderUserId()) + "："
                    + ConversationListAdapter.summaryOf(message.getContent()));
            mMessages.addView(row);
        }
    }
}
