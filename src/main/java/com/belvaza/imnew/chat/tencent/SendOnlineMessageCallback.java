/*
 * Result handler for online sends made by OfflineChatPresenter.showMemberList. Success does
 * nothing. An error passes the code, description and original message to the view's
 * onSendMessageFail, and unlike stored sends no MessageEvent is ever published.
 */
package com.belvaza.imnew.chat.tencent;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.belvaza.imnew.model.ChatMessage2;

class SendOnlineMessageCallback implements TIMValueCallBack {
    final OfflineChatPresenter presenter;
    final ChatMessage2 message;

    SendOnlineMessageCallback(OfflineChatPresenter presenter, ChatMessage2 message) {
        this.presenter = presenter;
        this.message = message;
    }

    public void onOnlineMessageSent(TIMMessage message) {
    }

    @Override
    public void onError(int i, String s) {
        presenter.view.onSendMessageFail(i, s, message);
    }

    @Override
    public void onSuccess(Object data) {
        onOnlineMessageSent((TIMMessage) data);
    }
}
