/*
 * Drives a single or group chat screen for one peer on the Tencent IM SDK. The constructor maps a
 * numeric code to a conversation type, loads friend info for a single chat or members for a group,
 * and opens the SDK conversation. showProgress subscribes to message and refresh events, loads the
 * first history page and shows any draft, and hideProgress unsubscribes. showGroupInfo sends
 * stored messages and showMemberList sends online ones, with callbacks reporting failures.
 * showMember saves the draft, and refreshView marks messages read.
 */
package com.belvaza.imnew.chat.tencent;

import android.content.ContentValues;
import android.support.annotation.Nullable;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.belvaza.imnew.ConversationTypes;
import com.belvaza.imnew.FriendListLoader;
import com.belvaza.imnew.c.GroupActionView;
import com.belvaza.imnew.listener.ChatView;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.Conversation;
import com.belvaza.imnew.model.FriendItem;
import com.belvaza.imnew.model.GroupCacheManager;
import com.belvaza.imnew.model.tencent.CustomConversation;
import com.belvaza.imnew.model.tencent.MessageItemFactory;
import com.belvaza.imnew.model.tencent.TIMMessageItem;
import com.belvaza.imnew.model.tencent.TextMessage;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class OfflineChatPresenter
        implements GroupActionView, Observer {
    /**
     * Ensures that only one history request is outstanding at a time. It is set in updateGroupInfo
     * and cleared by LoadMessagesCallback on success or error.
     */
    boolean loading = false;
    /**
     * 聊天界面实体类：按照MVP模式分层
     */
    ChatView view;
    //消息接收者Id,如果是群聊，则是群Id，如果是单聊，则是对方Id
    private String targetId;
    //会话类型
    private TIMConversationType type;
    //腾讯会话对象
    private TIMConversation conversation;
    private Conversation model;
    private final int pageSize = 20;

    /**
     * @param view
     * @param groupId        跟谁的聊天
     * @param conversionType
     */
    public OfflineChatPresenter(ChatView view, String groupId, int conversionType) {
        this.view = view;
        this.targetId = groupId;
        //conversionType 会话类型
        type = ConversationTypes.fromCode(conversionType);
        if (type == TIMConversationType.C2C) {
            LogUtils2.info("----进入单聊------", new Object[0]);
            //单聊
            List<String> list = new ArrayList<>();
            list.add(groupId);
            //加载聊天对象信息
            new FriendListLoader().loadFriendInfo(list, false, null);
        } else if (type == TIMConversationType.Group) {
            //群聊
            LogUtils2.info("----进入群聊-------", new Object[0]);
            //初始化群成员
            loadGroupMembers(groupId);
        } else
            LogUtils2.info("----无法确定聊天类型--------", new Object[0]);
        conversation = TIMManager.getInstance().getConversation(type, groupId);
        model = new CustomConversation(conversation);
    }

    /**
     * Members arrive in GroupMembersCallback, which loads their friend info.
     */
    private void loadGroupMembers(String groupId) {
        TIMGroupManager.getInstance().getGroupMembers(groupId, new GroupMembersCallback(this));
    }

    /**
     * 开始加载聊天记录,注册事件者
     */
    @Override
    public void showProgress() {
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        // Subscribing before loading means new messages are not missed while the first page is in
        // flight.
        updateGroupInfo(null);
        //加载草稿
        if (conversation.hasDraft())
            view.showDraft(new TextMessage(conversation.getDraft()));
    }

    @Override
    public void showGroupInfo(ChatMessage2 message) {
        // The message must be a TIMMessageItem. It is announced through MessageEvent straight
        // away, without waiting for the send callback, so the view shows it at once. On success,
        // SendMessageCallback then publishes a null event.
        TIMMessageItem item = (TIMMessageItem) message;
        conversation.sendMessage(item.getMessage(), new SendMessageCallback(this, message));
        MessageEvent.getInstance().onNewMessage(item.getMessage());
    }

    @Override
    public void hideProgress() {
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    /**
     * 发送消息
     *
     * @param message
     */
    @Override
    public void showMemberList(ChatMessage2 message) {
        // An online send publishes no MessageEvent; only a failure reaches the view, through
        // SendOnlineMessageCallback.
        TIMMessageItem item = (TIMMessageItem) message;
        conversation.sendOnlineMessage(item.getMessage(), new SendOnlineMessageCallback(this, message));
    }

    @Override
    public String getGroupId() {
        //如果是单聊，头部设置显示对方的名字，群聊，设置群组名称
        if (this.type == TIMConversationType.C2C)
            return FriendItem.parse(targetId)
                    .getDisplayName();
        else if (type == TIMConversationType.Group)
            //获取缓存群组名称
            return GroupCacheManager.getInstance().getGroupName(targetId);
        else
            return "";
    }

    @Override
    public void updateGroupInfo(@Nullable ChatMessage2 message) {
        //避免重复加载
        if (!loading) {
            // The flag is set before the request, so any further call is ignored until the
            // callback clears it.
            loading = true;
            TIMMessageItem item = (TIMMessageItem) message;
            TIMMessage lastMessage = null;
            if (item != null)
                lastMessage = item.getMessage();
            //获取聊天记录
            conversation.getMessage(pageSize, lastMessage, new LoadMessagesCallback(this));
        }
    }

    @Override
    public Conversation getCurrentUser() {
        return model;
    }

    @Override
    public void showMember(ChatMessage2 message) {
        // The draft is cleared first, so a null message or one with no elements leaves no draft.
        // Otherwise every element is copied into a new draft.
        conversation.setDraft(null);
        TIMMessageItem item = (TIMMessageItem) message;
        if (message != null && item.getMessage().getElementCount() > 0) {
            TIMMessageDraft draft = new TIMMessageDraft();
            for (int i = 0; i < item.getMessage().getElementCount(); i++)
                draft.addElem(item.getMessage().getElement(i));
            conversation.setDraft(draft);
        }
    }

    @Override
    public void refreshView() {
        // Marks the conversation read, then triggers an unread-count update with an empty
        // ContentValues.
        conversation.setReadMessage();
        UnreadPoller.updateUnreadCount(new ContentValues());
    }

    @Override
    public void update(Observable observable, Object o) {
        //如果是消息收发
        if (observable instanceof MessageEvent) {
            TIMMessage msg = (TIMMessage) o;

            // Events for another peer, or for the same peer with a different type, are ignored. A
            // null message, as published after a successful stored send, skips this filter and
            // reaches showMessage as null.
            if (msg != null) {
                if (!msg.getConversation().getPeer().equals(conversation.getPeer())
                        || msg.getConversation().getType() != conversation.getType())
                    return;
            }

            ChatMessage2 message = null;

            if (msg != null)
                message = MessageItemFactory.create(msg);
            //显示消息
            view.showMessage(message);
            refreshView();
            //如果是界面刷新
        } else if (observable instanceof RefreshEvent) {
            // Clears the view and reloads the first page. If a load is already in flight, the
            // reload is skipped and the view stays empty until a later load.
            view.clearAllMessages();
            updateGroupInfo(null);
        }
    }
}
