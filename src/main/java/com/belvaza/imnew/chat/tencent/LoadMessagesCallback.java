/*
 * Receives a page of history requested by OfflineChatPresenter.updateGroupInfo. It clears the
 * presenter's loading flag on both success and error, so the next page can be requested, and hands
 * the converted messages to the view.
 */
package com.belvaza.imnew.chat.tencent;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.tencent.MessageItemFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LoadMessagesCallback implements TIMValueCallBack {
    final OfflineChatPresenter presenter;

    LoadMessagesCallback(OfflineChatPresenter presenter) {
        this.presenter = presenter;
    }

    public void onMessagesLoaded(List<TIMMessage> timMessages) {
        // The flag is cleared first, so the next request is allowed even if converting this page
        // throws.
        presenter.loading = false;
        List<ChatMessage2> messages = new ArrayList<>();
        Iterator<TIMMessage> iterator = timMessages.iterator();

        while (iterator.hasNext()) {
            TIMMessage item = iterator.next();
            // Null items, items with status HasDeleted and items that MessageItemFactory cannot
            // convert are dropped.
            if (item != null && item.status() != TIMMessageStatus.HasDeleted) {
                ChatMessage2 cm = MessageItemFactory.create(item);

                // Inserting at index 0 reverses the SDK order: a page [a, b, c] reaches the view
                // as [c, b, a].
                if (cm != null)
                    messages.add(0, cm);
            }
        }

        presenter.view.showMessages(messages);
    }

    @Override
    public void onError(int i, String s) {
        presenter.loading = false;
    }

    @Override
    public void onSuccess(Object data) {
        onMessagesLoaded((List<TIMMessage>) data);
    }
}
