// Stand-in for the RongCloud IM kit (io.rong.imkit.RongIM), not served from Maven Central: the kit's
// entry over the in-process RongIMClient; keeps the app's listeners and user infos and tells the kit's
// screens (ConversationListFragment, ConversationFragment) when messages or user infos change. Only the
// members this app and those screens call.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIM {

    private static final RongIM sInstance = new RongIM();

    private static UserInfoProvider sUserInfoProvider;
    private static ConversationBehaviorListener sConversationBehaviorListener;
    private static ConversationListBehaviorListener sConversationListBehaviorListener;
    private static RongIMClient.OnReceiveMessageListener sReceiveMessageListener;

    private final Map<String, UserInfo> mUserInfoCache = new ConcurrentHashMap<>();
    private OnSendMessageListener mSendMessageListener;
    private Conversation.ConversationType[] mReadReceiptTypes = new Conversation.ConversationType[0];
    private boolean mNewComingMessageIcon;
    private boolean mUnreadMessageIcon;
    private final List<Runnable> mObservers = new CopyOnWriteArrayList<>();

    public static void setServerInfo(String naviServer, String fileServer) {
        // the in-process IM needs no server
    }

    /**
     * The appKey is ignored here, whereas RongCloud's RongIM.init uses it to identify the app to
     * its servers.
     */
    public static void init(Context context, String appKey) {
        RongContext.init(context.getApplicationContext());
        RongIMClient.init(context);
        // the kit sees every received message first, then hands it on to the app's listener
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                // on the main thread: an open conversation has read the message before the app counts
                sInstance.runObservers();
                return sReceiveMessageListener != null && sReceiveMessageListener.onReceived(message, left);
            }
        });
        // once per process: a module set up earlier (e.g. the app's replacement) stays
        if (RongExtensionManager.getInstance().getExtensionModules().isEmpty()) {
            RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        }
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        sReceiveMessageListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return sConversationListBehaviorListener;
    }

    /**
     * The kit's screens: run (on the main thread) whenever messages or user infos change.
     */
    public void addChangeObserver(Runnable observer) {
        mObservers.add(observer);
    }

    public void removeChangeObserver(Runnable observer) {
        mObservers.remove(observer);
    }

    private void notifyChanged() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                runObservers();
            }
        });
    }

    private void runObservers() {
        for (Runnable observer : mObservers) {
            observer.run();
        }
    }

    /**
     * isCacheUserInfo is ignored and answers are always kept in mUserInfoCache, whereas
     * RongCloud's kit caches provider answers only when it is true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        sConversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        sConversationListBehaviorListener = listener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        mSendMessageListener = listener;
    }

    /**
     * This flag, the next one and the read-receipt types are only stored and nothing here reads
     * them, whereas in RongCloud's kit they turn on the new-message icon, the unread-count icon
     * and read receipts in a conversation.
     */
    public void enableNewComingMessageIcon(boolean enable) {
        mNewComingMessageIcon = enable;
    }

    public void enableUnreadMessageIcon(boolean enable) {
        mUnreadMessageIcon = enable;
    }

    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
        mReadReceiptTypes = types;
    }

    /**
     * Safe from any thread.
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            mUserInfoCache.put(userInfo.getUserId(), userInfo);
            notifyChanged();
        }
    }

    /**
     * The cached user info, else the provider's answer (which may come later through refreshUserInfoCache).
     */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = mUserInfoCache.get(userId);
        if (userInfo == null && sUserInfoProvider != null) {
            userInfo = sUserInfoProvider.getUserInfo(userId);
            refreshUserInfoCache(userInfo);
        }
        return userInfo;
    }

    /**
     * Runs the send listener around the client's send: a null from onSend cancels the message.
     */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        if (mSendMessageListener != null) {
            message = mSendMessageListener.onSend(message);
            if (message == null) return null;
        }
        RongIMClient.getInstance().sendMessage(message);
        if (mSendMessageListener != null) {
            // onSent always gets a null error code here, as for a message that went out, whereas
            // RongCloud's kit passes a SentMessageErrorCode when sending fails.
            mSendMessageListener.onSent(message, null);
        }
        notifyChanged();
        return message;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean clearMessages(Conversation.ConversationType type, String targetId) {
        boolean cleared = RongIMClient.getInstance().clearMessages(type, targetId);
        notifyChanged();
        return cleared;
    }

    /**
     * The connected user's unread messages in all conversations, handed to the callback on the main thread.
     */
    public void getTotalUnreadCount(final RongIMClient.ResultCallback<Integer> callback) {
        // The count is read at once and onError is never called here, whereas RongCloud's kit can
        // report a failure through onError.
        final int count = RongIMClient.getInstance().getTotalUnreadCount();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(count);
            }
        });
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);

        boolean onConversationClick(Context context, View view, UIConversation uiConversation);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode code);
    }

    public enum SentMessageErrorCode {
        NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST
    }
}
