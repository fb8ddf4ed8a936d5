/*
 * Receives chat SDK callbacks in one singleton object and turns the few that matter into app
 * actions, logging most of the rest. init builds the instance once, and its constructor registers
 * it for connection, user info, conversation, conversation-list, receive and send events. It then
 * turns on read receipts for private, group and discussion chats and swaps in the custom extension
 * module. Incoming messages and a kick caused by another login are posted on the EventBus for
 * screens to react to. User info requests are handed to UserInfoManager, which answers later by
 * refreshing the SDK's cache.
 */
package com.soltebex.sdfey_hospital.chat;

import android.content.Context;
import android.view.View;

import com.zalveno.frame.util.JsonUtil;
import com.soltebex.sdfey_hospital.chat.state.StatusMarker;
import com.soltebex.sdfey_hospital.chat.state.ToggleState;
import com.soltebex.sdfey_hospital.home.event.KickEvent;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * 融云聊天相关事件的处理
 */

public class RongChatListener implements RongIM.ConversationBehaviorListener,
        RongIM.ConversationListBehaviorListener,
        RongIM.OnSendMessageListener,
        RongIM.UserInfoProvider,
        RongIMClient.ConnectionStatusListener,
        RongIMClient.OnReceiveMessageListener {

    /**
     * Only checked by init, so that registration with the SDK happens at most once per process.
     */
    private static RongChatListener instance;
    private Context context;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two racing callers from both constructing and registering. The context from
     * the first call is the one kept; later calls ignore theirs.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (RongChatListener.class) {
                if (instance == null) {
                    instance = new RongChatListener(context);
                }
            }
        }
    }

    private RongChatListener(Context context) {
        this.context = context;

        // Registration runs in the constructor, so creating the instance is what wires the SDK to
        // it.
        registerListeners();
    }

    private void registerListeners() {
        RongIM.setConnectionStatusListener(this);
        RongIM.setUserInfoProvider(this, true);
        RongIM.setConversationBehaviorListener(this);
        RongIM.setConversationListBehaviorListener(this);
        RongIM.setOnReceiveMessageListener(this);
        RongIM.getInstance().setSendMessageListener(this);
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);

        // Read-receipt and extension setup run in the same one-time path, right after the
        // listeners are set.
        configureReadReceipt();
        replaceExtensionModule();
    }

    // 配置消息是否需要阅读回执
    private void configureReadReceipt() {
        // 需要阅读回执的会话类型
        Conversation.ConversationType[] supportedTypes = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.DISCUSSION
        };
        RongIM.getInstance().setReadReceiptConversationTypeList(supportedTypes);
    }

    // 替换默认的extensionModule
    private void replaceExtensionModule() {
        // Takes the first registered module that is a DefaultExtensionModule; a null list from the
        // manager leaves everything unchanged.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
        } else {
            return;
        }

        // The custom module is only registered in place of a removed default one, so with no
        // default found the module list stays as it is.
        if (defaultModule != null) {
            RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
            RongExtensionManager.getInstance().registerExtensionModule(new CustomExtensionModule());
        }
    }

    /**
     * Returns null at once, so the SDK gets no info from this call. loadUserInfo later pushes the
     * UserInfo through refreshUserInfoCache, either straight from memory or after a database or
     * server lookup.
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        LogUtil.e(RongConnectionHelper.TAG + " getUserInfo " + userId);

        UserInfoManager.getInstance().loadUserInfo(userId);

        return null;
    }

    @Override
    public boolean onReceived(Message message, int left) {
        // 接收融云消息
        LogUtil.e(RongConnectionHelper.TAG + " ReceiveMessage onReceived = " + left + JsonUtil.toJson(message));

        // Calling equals on the constant avoids a throw when the object name is null. Messages
        // with this object name raise a friend-request notification with an empty user name and
        // post ToggleState(false). Every message, including these, then posts StatusMarker.
        if ("RC:CmdMsg".equals(message.getObjectName())) {
            // 添加好友的请求，通知好友列表页面刷新
            RongConnectionHelper.showFriendRequestNotification(context, "");
            EventBus.getDefault().post(new ToggleState(false));
        }

        EventBus.getDefault().post(new StatusMarker());

        return false;
    }

    @Override
    public Message onSend(Message message) {
        // 发送融云消息
        LogUtil.e(RongConnectionHelper.TAG + " SendMessage onSend " + JsonUtil.toJson(message));

        // The message is returned unchanged, so this hook only logs and does not alter what is
        // sent.
        return message;
    }

    /**
     * @param code    发送消息错误码
     * @return true屏蔽事件；false继续处理事件
     * */
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode code) {
        LogUtil.e(RongConnectionHelper.TAG + " SendMessage onSent = " + code + JsonUtil.toJson(message));

        // 消息发送失败时的错误码判断（暂未做处理）
        if (message.getSentStatus() == Message.SentStatus.FAILED
                && code != RongIM.SentMessageErrorCode.NOT_IN_CHATROOM
                && code != RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION
                && code != RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
            RongIM.SentMessageErrorCode blacklistCode = RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST;
        }

        // The content type picks which field is logged: the text, the image's remote URI, the
        // voice URI or the rich content text. Any other type gets a generic line.
        MessageContent messageContent = message.getContent();
        //if is text Message
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            LogUtil.e(RongConnectionHelper.TAG + " onSent-TextMessage:" + textMessage.getContent());

        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            LogUtil.e(RongConnectionHelper.TAG + " onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            LogUtil.e(RongConnectionHelper.TAG + " onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {
            RichContentMessage contentMessage = (RichContentMessage) messageContent;
            LogUtil.e(RongConnectionHelper.TAG + " onSent-RichContentMessage:" + contentMessage.getContent());
        } else {
            LogUtil.e(RongConnectionHelper.TAG + " onSent-其他消息，自己来判断处理");
        }

        return false;
    }


    /**
     * ConversationBehaviorListener */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Only a portrait click is logged. This and every other click handler below return false,
        // which by the convention stated on onSent lets the SDK continue handling the event.
        LogUtil.e(RongConnectionHelper.TAG + " onUserPortraitClick " + JsonUtil.toJson(userInfo));

        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }


    /**
     * ConversationListBehaviorListener */
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public void onChanged(ConnectionStatus status) {
        // 连接状态改变时
        LogUtil.e(RongConnectionHelper.TAG + " ConnectionStatus onChanged = " + status.getMessage());

        // Only KICKED_OFFLINE_BY_OTHER_CLIENT is acted on, by posting KickEvent(true); every other
        // status change is only logged.
        if (status.equals(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
            postKickedEvent(true);
        }
    }

    /**
     * 接收到踢出通知（冲突登录）
     */
    private void postKickedEvent(boolean needShow) {
        // needShow is passed straight into the event for its subscribers to read.
        EventBus.getDefault().post(new KickEvent(needShow));
    }
}
