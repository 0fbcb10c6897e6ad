/*
 * Wraps a Tencent TIMConversation as a Conversation, with the peer as its name and a type code
 * from ConversationTypes. The last message is supplied from outside through setLastMessage.
 * Together with any saved draft, it decides the preview and the sort time, and the newer of the
 * two wins. Clicking opens a single or group chat depending on the conversation type.
 */
package com.belvaza.imnew.model.tencent;

import android.content.Context;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.belvaza.imnew.ConversationTypes;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.Conversation;

public class CustomConversation extends Conversation {

    private TIMConversation conversation;

    private ChatMessage2 lastMessage;

    public CustomConversation(TIMConversation conv) {
        conversation = conv;
        this.name = conv.getPeer();
        this.type = ConversationTypes.toCode(conv.getType());
    }

    @Override
    public void onClick(Context context) {
        // Conversation types other than C2C and Group do nothing on click.
        if (conversation.getType() == TIMConversationType.C2C) {
            WXChatActivity.start(context, getName());
        } else if (conversation.getType() == TIMConversationType.Group) {
            WXChatActivity.startGroupChat(context, getName());
        }
    }

    public void setLastMessage(ChatMessage2 lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public long getTime() {
        // Returns the unread message count, or 0 when no conversation is wrapped.
        return conversation == null ? 0 : conversation.getUnreadMessageNum();
    }

    @Override
    public String getLastMessage() {
        String lastMessage = "";
        if (conversation.hasDraft()) {
            TextMessage message = new TextMessage(conversation.getDraft());
            // The draft wins when there is no last message or the last message's time is lower
            // than the draft timestamp; on equal values the last message wins.
            if (this.lastMessage == null || this.lastMessage.getTime() < conversation.getDraft().getTimestamp()) {
                lastMessage = "[草稿]" + message.getId2();
            } else {
                lastMessage = this.lastMessage.getId2();
            }
        } else {
            lastMessage = this.lastMessage == null ? "" : this.lastMessage.getId2();
        }
        return lastMessage;
    }


    @Override
    public long getSortTime() {
        long lastTime = 0;
        if (conversation.hasDraft()) {
            // Picks the same winner as getLastMessage, so the sort time matches the shown preview;
            // with no draft and no last message the result is 0.
            lastTime = (lastMessage == null || lastMessage.getTime() < conversation.getDraft().getTimestamp()) ? conversation.getDraft().getTimestamp() : lastMessage.getTime();
        } else {
            lastTime = lastMessage == null ? 0 : lastMessage.getTime();
        }

        return lastTime;
    }

    @Override
    public void refresh() {
        if (conversation != null)
            conversation.setReadMessage();
    }
}
