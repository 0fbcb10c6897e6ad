/*
 * Feeds the conversation list screen from the Tencent IM SDK and from Easemob broadcasts. The
 * constructor subscribes to message, refresh, friendship and group events and registers a receiver
 * on hxChatAction, and onDestroy must be called to undo all five. onStart builds the list and
 * requests each conversation's newest message, which LastMessageCallback reports later. update
 * routes each event to the matching view call, and onResult deletes a conversation chosen by a
 * numeric type code.
 */
package com.belvaza.imnew.chat.tencent;

import android.content.Context;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.belvaza.broadcast.ActionBroadcastReceiver;
import com.belvaza.imnew.c.OperationCallback;
import com.belvaza.imnew.listener.ConversationCallback;
import com.belvaza.imnew.model.Conversation;
import com.belvaza.imnew.model.GroupCacheManager;
import com.belvaza.imnew.model.tencent.CustomConversation;
import com.belvaza.imnew.model.tencent.MessageItemFactory;
import com.belvaza.ui.common.ChatMessageManager;
import com.belvaza.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 会话事件观察者
 */
public class ConversationPresenterImpl
        implements OperationCallback, Observer {
    /**
     * Package-private so ConversationBroadcastReceiver and LastMessageCallback can reach the view.
     */
    ConversationCallback view;
    private ActionBroadcastReceiver receiver;
    private Context context;

    public ConversationPresenterImpl(Context context, ConversationCallback view) {
        this.context = context;
        //添加本聊天界面观察者
        MessageEvent.getInstance().addObserver(this);
        //添加本界面刷新事件
        RefreshEvent.getInstance().addObserver(this);
        FriendshipEvent.getInstance().addObserver(this);
        GroupEvent.getInstance().addObserver(this);
        //创建消息接收器，消息接收者context(本类中使用),以及接收消息类型HX
        receiver = new ActionBroadcastReceiver(this.context, ChatMessageManager.hxChatAction);
        //接收环信发送过来的消息，并显示
        receiver.setOnReceiveListener(new ConversationBroadcastReceiver(this));
        //接收到该消息时，会进入onReceive方法
        receiver.register();

        this.view = view;
    }

    @Override
    public void onStart() {
        // Walks the SDK conversations by index. System conversations are skipped, and group
        // conversations are kept only when GroupCacheManager knows the peer. For example, a C2C
        // chat, a System chat and an uncached group give a list of one.
        List<Conversation> conversations = new ArrayList<Conversation>();
        long count = TIMManager.getInstance().getConversationCount();

        // 群聊只显示在群组列表中存在的群
        for (long i = 0; i < count; i++) {
            TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
            if (conversation.getType() != TIMConversationType.System &&
                    (conversation.getType() != TIMConversationType.Group || GroupCacheManager.getInstance().hasGroup(conversation.getPeer()))) {
                conversations.add(new CustomConversation(conversation));
                // Requests only the newest message; its result reaches the view through
                // LastMessageCallback, which can be after setConversations below.
                conversation.getMessage(1, null, new LastMessageCallback(this));
            }

        }

        view.setConversations(conversations);
    }

    @Override
    public boolean onResult(int type, String data) {
        TIMConversationType conversationType = null;
        switch (type) {
            case 0:
                conversationType = TIMConversationType.C2C;
                break;
            case 1:
                conversationType = TIMConversationType.Group;
                break;
            case 2:
                conversationType = TIMConversationType.System;
                break;
            default:
                return false;

        }
        return TIMManager.getInstance().deleteConversationAndLocalMsgs(conversationType, data);
    }

    @Override
    public void update(Observable observable, Object data) {
        LogUtils2.debug("收到通知：" + observable.toString());

        //消息事件：通知会话页面
        if (observable instanceof MessageEvent) {
            //被观察对象：推送的消息即TIMMessage
            TIMMessage message = (TIMMessage) data;
            // A null message is passed on as null rather than converted.
            view.onConversationChanged(message == null ? null : MessageItemFactory.create(message));
            return;
        }

        if (observable instanceof FriendshipEvent) {
            FriendshipEvent.NotifyCmd cmd = (FriendshipEvent.NotifyCmd) data;
            LogUtils2.debug("收到好友关系通知");
            // ADD_REQ, READ_MSG and ADD all make the view reload. DEL takes the first identifier
            // from the list in cmd.data as the removed conversation. Other types are ignored.
            switch (cmd.type) {
                case ADD_REQ:
                case READ_MSG:
                case ADD:
                    view.onLoadFinished();
                    break;
                case DEL:
                    LogUtils2.debug("删除好友通知");
                    List identifyList = (List) cmd.data;
                    view.onConversationRemoved((String) identifyList.get(0));
                    break;
                default:
                    break;
            }
            return;
        }

        if (observable instanceof GroupEvent) {
            GroupEvent.NotifyCmd cmd = (GroupEvent.NotifyCmd) data;
            // ADD and UPDATE pass the group cache info to the view, and DEL passes the group id
            // string as a removed conversation. Any other type does nothing.
            switch (cmd.type) {
                case ADD:
                case UPDATE:
                    view.onGroupCacheChanged((TIMGroupCacheInfo) cmd.data);
                    return;
                case DEL:
                    view.onConversationRemoved((String) cmd.data);
                    return;
            }
            return;
        }

        if (observable instanceof RefreshEvent)
            view.refreshList();
    }

    /**
     * Removes the four observers and unregisters the receiver that the constructor added.
     */
    public void onDestroy() {
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
        FriendshipEvent.getInstance().deleteObserver(this);
        GroupEvent.getInstance().deleteObserver(this);
        receiver.unregister();
    }
}
