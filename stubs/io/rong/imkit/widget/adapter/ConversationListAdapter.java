// Stand-in for RongCloud IM kit (io.rong.imkit.widget.adapter.ConversationListAdapter), not served from
// Maven Central: the rows of the conversation list, each the peer's name, the last message and the
// unread count.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<UIConversation> mConversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void setConversations(List<UIConversation> conversations) {
        mConversations.clear();
        mConversations.addAll(conversations);
        notifyDataSetChanged();
    }

    /**
     * The line a message shows in lists: its text, or the kind of message in brackets.
     */
    public static String summaryOf(MessageContent content) {
        if (content instanceof TextMessage) return ((TextMessage) content).getContent();
        if (content instanceof RichContentMessage) return ((RichContentMessage) content).getContent();
        if (content instanceof ImageMessage) return "[图片]";
        if (content instanceof VoiceMessage) return "[语音]";
        return "";
    }

    /**
     * The user's name from the kit's user infos, or the id until the app has provided it.
     */
    public static String nameOf(String userId) {
        UserInfo userInfo = RongIM.getInstance().getUserInfo(userId);
        return userInfo == null || userInfo.getName() == null ? userId : userInfo.getName();
    }

    @Override
    public int getCount() {
        return mConversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return mConversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored and a new row is built on every call, whereas the kit's adapter
     * reuses a view it is given.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIConversation item = getItem(position);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(mContext);
        title.setTextSize(16);
        title.setTextColor(Color.parseColor("#333333"));
        int unread = item.getUnReadMessageCount();
        title.setText(unread > 0 ? item.getUIConversationTitle() + "（" + unread + "条未读）" : item.getUIConversationTitle());
        TextView content = new TextView(mContext);
        content.setTextColor(Color.parseColor("#888888"));
        content.setText(summaryOf(item.getMessageContent()));
        row.addView(title);
        row.addView(content);
        return row;
    }
}
