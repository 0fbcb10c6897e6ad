/*
 * Adapts an Easemob EMConversation to the app's Conversation model under the fixed name "66". Its
 * preview and sort time come from the message read at construction.
 */
package com.belvaza.imnew.model.easemob;

import android.content.Context;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.model.Conversation;

public class EMConversationItem extends Conversation {

    private EMConversation conversation;

    private EMMessage lastMessage;

    public EMConversationItem(EMConversation conversation) {
        this.conversation = conversation;
        name = "66";
        // This is read only once; refresh does not reread it, so newer messages appear only in a
        // newly built item.
        lastMessage = conversation.l();
    }

    @Override
    public void onClick(Context context) {
        WXChatActivity.start(context, "66");
    }

    @Override
    public long getTime() {
        return conversation.b();
    }

    @Override
    public String getLastMessage() {
        // The preview follows the same rule as ChatMessageFactory.getId2: text, the image label,
        // or empty.
        return lastMessage.a() == EMMessage.Type.TXT ? ((TextMessageBody)lastMessage.b()).a()
                : lastMessage.a() == EMMessage.Type.IMAGE ? "[图片]"
                : "";
    }

    @Override
    public long getSortTime() {
        return lastMessage.c();
    }

    @Override
    public void refresh() {
        conversation.d();
    }

}
