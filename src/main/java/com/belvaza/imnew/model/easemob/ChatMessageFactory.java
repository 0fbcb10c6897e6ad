/*
 * Wraps one Easemob EMMessage as a ChatMessage2, so views can read its preview, title, time,
 * status and conversation without touching library types. The static factories build a new text or
 * image message and the constructor wraps an existing one. Each content getter branches on
 * message.a() against EMMessage.Type, so only TXT and IMAGE yield content.
 */
package com.belvaza.imnew.model.easemob;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.Conversation;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.LogUtils2;

import java.io.File;

public class ChatMessageFactory extends ChatMessage2 {


    /**
     * Most getters read this without a null check.
     */
    private EMMessage message;

    public ChatMessageFactory(EMMessage message) {
        this.message = message;
    }


    public static ChatMessageFactory createTextMessage(String msg) {
        EMMessage message = EMMessage.a(EMMessage.Type.TXT);
        message.a(new TextMessageBody(msg));
        return new ChatMessageFactory(message);
    }

    public static ChatMessageFactory createImageMessage(String path) {
        EMMessage message = EMMessage.a(EMMessage.Type.IMAGE);
        message.a(new ImageMessageBody(new File(path)));
        return new ChatMessageFactory(message);
    }

    @Override
    public String getId2() {
        // Preview is the text body for TXT, the fixed image label for IMAGE, and empty for any
        // other type.
        return message.a() == EMMessage.Type.TXT ? ((TextMessageBody)message.b()).a()
                : message.a() == EMMessage.Type.IMAGE ? "[图片]"
                : "";
    }

    @Override
    public String getTitle() {
        String title = "";
        if (message.a() == EMMessage.Type.TXT) {
            title = ((TextMessageBody)message.b()).a();
        } else if (message.a() == EMMessage.Type.IMAGE) {
            // 图片消息体
            ImageMessageBody body = (ImageMessageBody) message.b();
            // Received images join two body values with "?file="; sent images use a single body
            // value.
            if (message.c == EMMessage.Direct.RECEIVE) {
                LogUtils2.log("图片名称：" + body.a());
                // 收到的消息
                title = body.c() + "?file=" + body.a();
            } else {
                // 发送的消息
                title = body.b();
            }
        }
        // Stays empty for types other than TXT and IMAGE.
        return title;
    }

    @Override
    public long getTime() {
        return message.c();
    }

    @Override
    public boolean isMuted() {
        // True when the logged-in user's id, turned into a string, equals message.d().
        return String.valueOf(BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).getId())
                .equals(message.d());
    }

    @Override
    public int getUnreadCount() {
        // Status code is 1 while INPROGRESS, 3 on FAIL, and 2 for any other status.
        int status = 2;
        if (message.d == EMMessage.Status.INPROGRESS) {
            status = 1;
        }
        if (message.d == EMMessage.Status.FAIL) {
            status = 3;
        }
        return status;
    }

    @Override
    public Conversation getItem() {
        // Ignores the wrapped message and looks up the conversation for the fixed id kefu_01.
        EMConversation conversation = EMChatManager.c().e("kefu_01");
        return new EMConversationItem(conversation);
    }

    @Override
    public String getKey() {
        return "66";
    }

    public String getTextContent() {
        return message.f();
    }


    public EMMessage getMessage() {
        return message;
    }

    public int getMessageType() {
        // Type code is 0 for TXT, 1 for IMAGE, and -1 otherwise.
        return message.a() == EMMessage.Type.TXT ? 0
                : message.a() == EMMessage.Type.IMAGE ? 1
                : -1;
    }
}
