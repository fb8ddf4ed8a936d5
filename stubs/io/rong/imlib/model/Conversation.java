// Stand-in for RongCloud IM (io.rong.imlib.model.Conversation), not served from Maven Central:
// one conversation of the in-process IM, holding its messages; only the members this app uses.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Conversation {

    private final ConversationType conversationType;
    private final String targetId;
    private final transient List<Message> messages = new ArrayList<>();
    private int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    /**
     * The content of the last message, or null when there is none.
     */
    public MessageContent getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getContent();
    }

    public long getSentTime() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getSentTime();
    }

    public List<Message> getMessages() {
        return new ArrayList<>(messages);
    }

    public void add(Message message) {
        messages.add(message);
    }

    public void clear() {
        messages.clear();
    }

    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, SYSTEM;

        // the lower-case name used in conversation uris ("private", "system")
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
