// Stand-in for the RongCloud IM client (io.rong.imlib), not served from Maven Central: an in-process
// replacement that connects with the token the hospital server mints ("rong-" + uid) and keeps each
// user's conversations in memory. Only the members this app and the imkit stand-in use.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    public static final String TOKEN_PREFIX = "rong-";

    private static final RongIMClient sInstance = new RongIMClient();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static ConnectionStatusListener sStatusListener;
    private static OnReceiveMessageListener sReceiveListener;

    // userId -> (conversation key -> conversation)
    private final Map<String, Map<String, Conversation>> mStore = new HashMap<>();
    private String mCurrentUserId;
    private int mNextMessageId = 1;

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
        final String userId = token != null && token.startsWith(TOKEN_PREFIX)
                ? token.substring(TOKEN_PREFIX.length()) : "";
        sMainHandler.post(new Runnable() {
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
     * Stores the message in its conversation; a message to the connected user himself is also
     * delivered to the OnReceiveMessageListener, as no other client runs in this process.
     */
    public Message sendMessage(Message message) {
        final Message received;
        synchronized (this) {
            message.setMessageId(mNextMessageId++);
            message.setSenderUserId(mCurrentUserId);
            message.setSentTime(System.currentTimeMillis());
            if (mCurrentUserId == null) {
                message.setSentStatus(Message.SentStatus.FAILED);
                return message;
            }
            message.setSentStatus(Message.SentStatus.SENT);
            conversation(message.getConversationType(), message.getTargetId(), true).add(message);
            received = mCurrentUserId.equals(message.getTargetId()) ? message : null;
        }
        if (received != null && sReceiveListener != null) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    sReceiveListener.onReceived(received, 0);
                }
            });
        }
        return message;
    }

    private Conversation conversation(Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, Conversation> conversations = mStore.get(mCurrentUserId);
        if (conversations == null) {
            if (!create) return null;
            conversations = new LinkedHashMap<>();
            mStore.put(mCurrentUserId, conversations);
        }
        String key = type.getName() + ":" + targetId;
        Conversation conversation = conversations.get(key);
        if (conversation == null && create) {
            conversation = new Conversation(type, targetId);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversation(type, targetId, false);
        return conversation == null ? new ArrayList<Message>() : conversation.getMessages();
    }

    public synchronized boolean clearMessages(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversation(type, targetId, false);
        if (conversation == null) return false;
        conversation.clear();
        return true;
    }

    public enum ErrorCode {
        UNKNOWN
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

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
