/*
 * Result handler for stored sends made by OfflineChatPresenter.showGroupInfo. On success it
 * publishes a null MessageEvent, which OfflineChatPresenter.update turns into showMessage(null)
 * and a read refresh. On error it passes the code, text and original message to the view.
 */
package com.belvaza.imnew.chat.tencent;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.belvaza.imnew.model.ChatMessage2;

class SendMessageCallback implements TIMValueCallBack {
    final OfflineChatPresenter presenter;
    /**
     * Keeps the original ChatMessage2 so that a failure can tell the view which message failed.
     */
    final ChatMessage2 message;

    SendMessageCallback(OfflineChatPresenter presenter, ChatMessage2 message) {
        this.presenter = presenter;
        this.message = message;
    }

    public void onMessageSent(TIMMessage message) {
        MessageEvent.getInstance().onNewMessage(null);
    }

    @Override
    public void onError(int i, String s) {
        presenter.view.onSendMessageFail(i, s, message);
    }

    @Override
    public void onSuccess(Object data) {
        onMessageSent((TIMMessage) data);
    }
}
