// Stand-in for the RongCloud IM client (io.rong.imlib), not served from Maven Central: an in-process
// replacement that connects with the token the hospital server mints ("rong-" + uid) and keeps each
// user's conversations in memory; the same memory plays the IM cloud, where the hospital server stand-in
// publishes messages of other users (publish) and other devices connect (connectOtherClient).
// Only the members this app, the imkit stand-in and the server stand-in use.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Connect derives the user id from the token itself: any token that does not start with "rong-" is
 * reported as TOKEN_INCORRECT, and the rest of the token becomes the user id. The RongCloud client
 * instead checks the token against its server.
 */
public class RongIMClient {

    public static final String TOKEN_PREFIX = "rong-";

    private static final RongIMClient sInstance = new RongIMClient();
    private static ConnectionStatusListener sStatusListener;
    private static OnReceiveMessageListener sReceiveListener;

    // userId -> (conversation key -> conversation)
    private final Map<String, Map<String, Conversation>> mStore = new HashMap<>();
    private String mCurrentUserId;

    /**
     * A new process starts with an empty memory: no user connected, no conversations.
     */
    public static void init(Context context) {
        // The context is ignored. The call only empties the shared in-memory store and clears the
        // connected user, where the RongCloud client sets itself up for the app.
        synchronized (sInstance) {
            sInstance.mStore.clear();
            sInstance.mCurrentUserId = null;
        }
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final String userId = userIdOf(token);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (userId.isEmpty()) {
                    sInstance.setStatus(null, ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    if (callback != null) callback.onTokenIncorrect();
                    return;
                }
                sInstance.setStatus(null, ConnectionStatusListener.ConnectionStatus.CONNECTING);
                sInstance.setStatus(userId, ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) callback.onSuccess(userId);
            }
        });
        return sInstance;
    }

    private static String userIdOf(String token) {
        // "rong-42" gives "42". A null token or one without the prefix gives an empty string,
        // which connect treats as an incorrect token.
        return token != null && token.startsWith(TOKEN_PREFIX) ? token.substring(TOKEN_PREFIX.length()) : "";
    }

    /**
     * The cloud side: another device connects with the token; a client connected as the same user is
     * kicked off.
     */
    public static void connectOtherClient(String token) {
        final String userId = userIdOf(token);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!userId.isEmpty() && userId.equals(sInstance.getCurrentUserId())) {
                    sInstance.setStatus(null, ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                }
            }
        });
    }

    /**
     * The cloud side: a private message from one user to another. It is stored in the receiver's
     * conversation with the sender (a command message is not stored) and handed to the receive listener
     * when the receiver is the connected user.
     */
    public static void publish(String senderUserId, String targetUserId, MessageContent content) {
        final Message message = Message.obtain(senderUserId, Conversation.ConversationType.PRIVATE, content);
        final boolean connected;
        synchronized (sInstance) {
            message.setSenderUserId(senderUserId);
            message.setSentTime(System.currentTimeMillis());
            message.setSentStatus(Message.SentStatus.SENT);
            if (!(content instanceof CommandMessage)) {
                Conversation conversation = sInstance.conversation(targetUserId, Conversation.ConversationType.PRIVATE, senderUserId, true);
                conversation.add(message);
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            }
            connected = targetUserId.equals(sInstance.mCurrentUserId);
        }
        if (connected && sReceiveListener != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    sReceiveListener.onReceived(message, 0);
                }
            });
        }
    }

    private void setStatus(String userId, ConnectionStatusListener.ConnectionStatus status) {
        synchronized (this) {
            mCurrentUserId = userId;
        }
        if (sStatusListener != null) sStatusListener.onChanged(status);
    }

    public synchronized String getCurrentUserId() {
        return mCurrentUserId;
    }

    public void disconnect() {
        if (getCurrentUserId() != null) {
            setStatus(null, ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    public void logout() {
        disconnect();
    }

    /**
     * Stores the message in its conversation and publishes it to the receiver; a message to the
     * connected user himself is delivered to the OnReceiveMessageListener instead.
     */
    public Message sendMessage(Message message) {
        final Message received;
        final String senderUserId;
        synchronized (this) {
            message.setSenderUserId(mCurrentUserId);
            message.setSentTime(System.currentTimeMillis());
            if (mCurrentUserId == null) {
                message.setSentStatus(Message.SentStatus.FAILED);
                return message;
            }
            message.setSentStatus(Message.SentStatus.SENT);
            conversation(mCurrentUserId, message.getConversationType(), message.getTargetId(), true).add(message);
            received = mCurrentUserId.equals(message.getTargetId()) ? message : null;
            senderUserId = mCurrentUserId;
        }
        if (received == null && message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            publish(senderUserId, message.getTargetId(), message.getContent());
        }
        if (received != null && sReceiveListener != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    sReceiveListener.onReceived(received, 0);
                }
            });
        }
        return message;
    }

    private Conversation conversation(String userId, Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, Conversation> conversations = mStore.get(userId);
        if (conversations == null) {
            if (!create) return null;
            conversations = new LinkedHashMap<>();
            mStore.put(userId, conversations);
        }
        String key = type.getName() + ":" + targetId;
        Conversation conversation = conversations.get(key);
        if (conversation == null && create) {
            conversation = new Conversation(type, targetId);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    private Conversation conversation(Conversation.ConversationType type, String targetId, boolean create) {
        return conversation(mCurrentUserId, type, targetId, create);
    }

    /**
     * The connected user's conversations of the given types, the latest first.
     */
    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        Map<String, Conversation> conversations = mStore.get(mCurrentUserId);
        if (conversations != null) {
            for (Conversation conversation : conversations.values()) {
                if (Arrays.asList(types).contains(conversation.getConversationType())) {
                    list.add(conversation);
                }
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    public synchronized int getTotalUnreadCount() {
        int count = 0;
        Map<String, Conversation> conversations = mStore.get(mCurrentUserId);
        if (conversations != null) {
            for (Conversation conversation : conversations.values()) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    public synchronized boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversation(type, targetId, false);
        if (conversation == null) return false;
        conversation.setUnreadMessageCount(0);
        return true;
    }

    /**
     * Returns every stored message of the conversation in one list. The RongCloud history calls
     * instead take a count and return one page at a time.
     */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversation(type, targetId, false);
        return conversation == null ? new ArrayList<Message>() : conversation.getMessages();
    }

    public synchronized boolean clearMessages(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversation(type, targetId, false);
        if (conversation == null) return false;
        conversation.clear();
        conversation.setUnreadMessageCount(0);
        return true;
    }

    /**
     * Only UNKNOWN is defined here, while the RongCloud client defines many error codes.
     */
    public enum ErrorCode {
        UNKNOWN
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        /**
         * Only five states are defined here, fewer than the RongCloud client reports; network and
         * server failures have no value in this stub.
         */
        enum ConnectionStatus {
            CONNECTING("连接中"),
            CONNECTED("连接成功"),
            DISCONNECTED("断开连接"),
            TOKEN_INCORRECT("token无效"),
            KICKED_OFFLINE_BY_OTHER_CLIENT("用户账户在其他设备登录，本机会被踢掉线");

            private final String message;

            ConnectionStatus(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
