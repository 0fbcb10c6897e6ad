// Stand-in for the Tencent IM SDK (TIM): a chat message made of elements. Each party keeps its own
// copy: the sender's is "self", each receiver's is filed under the receiver's conversation.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    final List<TIMElem> elems;
    long timestamp = System.currentTimeMillis() / 1000;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    boolean self = true;
    String sender;
    TIMConversation conversation;

    public TIMMessage() {
        elems = new ArrayList<TIMElem>();
    }

    /** The copy of message filed in a receiver's conversation; elements are shared. */
    TIMMessage(TIMMessage message, TIMConversation conversation) {
        elems = message.elems;
        timestamp = message.timestamp;
        status = TIMMessageStatus.SendSucc;
        self = false;
        sender = message.sender;
        this.conversation = conversation;
    }

    public void addElement(TIMElem elem) {
        elems.add(elem);
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    /** Seconds: when the message was made, then when it was sent. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Null until the message has been handed to a conversation. */
    public TIMConversation getConversation() {
        return conversation;
    }

    public TIMUserProfile getSenderProfile() {
        return new TIMUserProfile(sender);
    }

    /** Group messages reach every member with notice; the service has no per-group setting. */
    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }
}
