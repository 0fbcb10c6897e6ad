/*
 * Base for Tencent message wrappers that holds the TIMMessage and supplies time, sender flag, send
 * status, conversation and sender key. Subclasses give the preview and title. Subclasses that
 * build new messages use the no-argument constructor and assign the field themselves.
 */
package com.belvaza.imnew.model.tencent;

import com.tencent.TIMConversation;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.Conversation;

/**
 * 消息基类
 */
public abstract class TIMMessageItem extends ChatMessage2 {

    protected TIMMessage message;

    public TIMMessageItem() {
    }

    public TIMMessageItem(TIMMessage message) {
        this.message = message;
    }

    /**
     * 获取时间
     */
    @Override
    public long getTime() {
        // The long literal makes the multiplication run in long arithmetic.
        return message.timestamp() * 1000L;
    }

    @Override
    public boolean isMuted() {
        return message.isSelf();
    }

    @Override
    public int getUnreadCount() {
        // 消息状态逻辑
        int status = 2;
        // Uses the same code scheme as ChatMessageFactory: 1 sending, 3 send failed, 2 otherwise.
        if (message.status() == TIMMessageStatus.Sending) {
            status = 1;
        }
        if (message.status() == TIMMessageStatus.SendFail) {
            status = 3;
        }
        return status;
    }

    @Override
    public Conversation getItem() {

        // Returns null when no message is set; otherwise each call builds a new CustomConversation
        // that has no last message set.
        CustomConversation conversation = null;
        if (message != null) {
            TIMConversation c = message.getConversation();
            conversation = new CustomConversation(c);
        }
        return conversation;
    }

    @Override
    public String getKey() {
        // Sender identifier, or an empty string when no message is set.
        return message != null ? message.getSenderProfile().getIdentifier() : "";
    }

    public TIMMessage getMessage() {
        return message;
    }
}
