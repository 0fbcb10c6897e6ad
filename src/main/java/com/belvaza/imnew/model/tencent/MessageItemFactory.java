/*
 * Chooses the TIMMessageItem subclass for a TIMMessage from the type of its first element.
 */
package com.belvaza.imnew.model.tencent;

import com.tencent.TIMMessage;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.utils.LogUtils2;

public class MessageItemFactory {

    private MessageItemFactory() {

    }

    public static ChatMessage2 create(TIMMessage msg) {

        LogUtils2.log("消息类型：" + msg.getElement(0).getType());
        TIMMessageItem message = null;
        // Only Text, Image and GroupTips are mapped; any other first-element type returns null.
        switch (msg.getElement(0).getType()) {
            case Text:
                message = new TextMessage(msg);
                break;
            case Image:
                message = new ImageMessage(msg);
                break;
            case GroupTips:
                message = new GroupTipsItem(msg);
                break;
        }
        return message;
    }

}
