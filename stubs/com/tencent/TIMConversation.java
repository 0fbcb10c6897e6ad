// Stand-in for the Tencent IM SDK (TIM): one user's conversation with a peer user (C2C) or a group,
// holding that user's copies of its messages, the unread count and a draft. Sending goes through
// the in-process IM service (IMService), which files a copy with every receiver.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {

    final IMService.Account owner;
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<TIMMessage>();
    long unread;
    private TIMMessageDraft draft;

    TIMConversation(IMService.Account owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    public boolean hasDraft() {
        return draft != null;
    }

    public TIMMessageDraft getDraft() {
        return draft;
    }

    /** Null removes the draft. */
    public void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }

    public void setReadMessage() {
        unread = 0;
    }

    /** Stores the message here, sends it and files a copy with each receiver. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        IMService.get().send(this, msg, callback, true);
    }

    /** Hands the message to the receivers signed in now; nobody stores it. */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        IMService.get().send(this, msg, callback, false);
    }

    /**
     * Up to count stored messages older than from (null: the newest ones), newest first.
     */
    public void getMessage(final int count, final TIMMessage from, final TIMValueCallBack<List<TIMMessage>> callback) {
        IMService.get().post(new Runnable() {
            @Override
            public void run() {
                int end = from == null ? messages.size() : messages.indexOf(from);
                if (end < 0) {
                    end = messages.size();
                }
                List<TIMMessage> page = new ArrayList<TIMMessage>();
                for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                    page.add(messages.get(i));
                }
                callback.onSuccess(page);
            }
        });
    }

    boolean isListed() {
        return !messages.isEmpty() || draft != null;
    }
}
