// Stand-in for RongCloud IM kit (io.rong.imkit.model.UIConversation), not served from Maven Central:
// a row of the conversation list.
package io.rong.imkit.model;

import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {

    private final Conversation conversation;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public String getUIConversationTitle() {
        return ConversationListAdapter.nameOf(conversation.getTargetId());
    }

    public MessageContent getMessageContent() {
        return conversation.getLatestMessage();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }
}
