/*
 * Listener for hxChatAction broadcasts on the conversation list. When the intent carries an
 * EMMessage under "msg", the message is wrapped and passed to the presenter's view as a changed
 * conversation. A broadcast without a message is logged and otherwise ignored.
 */
package com.belvaza.imnew.chat.tencent;

import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.belvaza.broadcast.BroadcastListener;
import com.belvaza.imnew.model.easemob.ChatMessageFactory;
import com.belvaza.utils.LogUtils2;

/**
 * 接收环信消息，显示接收的消息
 */
class ConversationBroadcastReceiver implements BroadcastListener {
    final ConversationPresenterImpl presenter;

    ConversationBroadcastReceiver(ConversationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils2.debug("会话--------接收到环信消息");
        intent.getStringExtra("msgId");
        ChatMessageFactory factory = null;
        EMMessage msg = (EMMessage) intent.getParcelableExtra("msg");
        LogUtils2.debug("环信----message：" + (msg != null));
        // A null message means no view call, so the list is only updated for broadcasts that carry
        // an EMMessage.
        if (msg != null) {
            LogUtils2.debug("会话--接收到环信消息-----------" + msg.b());
            factory = new ChatMessageFactory(msg);
            presenter.view.onConversationChanged(factory);
        }

    }
}
