/*
 * Handles the one-message history request made for each conversation in
 * ConversationPresenterImpl.onStart. The first returned message, if there is one, is converted and
 * reported to the view as a conversation change. Errors are ignored.
 */
package com.belvaza.imnew.chat.tencent;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.belvaza.imnew.model.tencent.MessageItemFactory;

import java.util.List;

class LastMessageCallback implements TIMValueCallBack {
    final ConversationPresenterImpl presenter;

    LastMessageCallback(ConversationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public void onHistoryLoaded(List<TIMMessage> messages) {
        if (messages.size() > 0) {
            presenter.view.onConversationChanged(MessageItemFactory.create(messages.get(0)));
        }
    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onSuccess(Object data) {
        onHistoryLoaded((List<TIMMessage>) data);
    }
}
