// Stand-in for RongCloud IM kit (io.rong.imkit.fragment.ConversationListFragment), not served from Maven
// Central: a plain screen listing the connected user's conversations of the types its uri names
// (rong://<pkg>/conversationlist?private=..&system=..), the latest first. A tap goes to the app's
// ConversationListBehaviorListener and, unless it takes the tap, opens the conversation.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private ConversationListAdapter mAdapter;
    private Uri mUri;
    private LinearLayout mList;

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setAdapter(ConversationListAdapter adapter) {
        mAdapter = adapter;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mAdapter == null) mAdapter = new ConversationListAdapter(getActivity());
        ScrollView scrollView = new ScrollView(getActivity());
        mList = new LinearLayout(getActivity());
        mList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mList);
        RongIM.getInstance().addChangeObserver(mRefresh);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeChangeObserver(mRefresh);
        super.onDestroyView();
    }

    private void refresh() {
        if (mList == null) return;
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            // Only whether a type's parameter is present counts here; its value, which in the kit
            // chooses whether that type's conversations fold into one aggregated row, is ignored,
            // so each conversation gets its own row.
            if (mUri != null && mUri.getQueryParameter(type.getName()) != null) types.add(type);
        }
        List<UIConversation> rows = new ArrayList<>();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList(
                types.toArray(new Conversation.ConversationType[0]))) {
            rows.add(new UIConversation(conversation));
        }
        mAdapter.setConversations(rows);
        mList.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final UIConversation item = mAdapter.getItem(i);
            View row = mAdapter.getView(i, null, mList);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                    if (listener == null || !listener.onConversationClick(getActivity(), view, item)) {
                        RongIM.getInstance().startConversation(getActivity(), item.getConversationType(),
                                item.getConversationTargetId(), item.getUIConversationTitle());
                    }
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                    // When no listener takes the long press, nothing happens here, whereas the kit
                    // then offers its own menu for the conversation.
                    return listener != null && listener.onConversationLongClick(getActivity(), view, item);
                }
            });
            mList.addView(row);
        }
    }
}
