/*
 * Tencent text message whose preview and title are the concatenation of its text and face
 * elements. It can wrap an existing message, rebuild one from a draft so that CustomConversation
 * can preview drafts, or create a message holding one text element.
 */
package com.belvaza.imnew.model.tencent;

import com.tencent.TIMElem;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMTextElem;

import java.nio.charset.Charset;

public class TextMessage extends TIMMessageItem {

    public TextMessage(TIMMessage message) {
        super(message);
    }

    public TextMessage(TIMMessageDraft draft) {
        this.message = new TIMMessage();
        // Copies every draft element whatever its type; getTitle later skips anything that is not
        // text or face.
        for (TIMElem i : draft.getElems()) {
            message.addElement(i);
        }
    }

    public TextMessage(String content) {
        this.message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(content);
        message.addElement(elem);

    }

    @Override
    public String getId2() {
        return getTitle();
    }


    @Override
    public String getTitle() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); ++i) {
            // Elements are appended in order. For example, text "hi" followed by a face element
            // whose data decodes to "x" gives "hix".
            switch (message.getElement(i).getType()) {
                case Text:
                    TIMTextElem e = (TIMTextElem) message.getElement(i);
                    sb.append(e.getText());
                    break;
                case Face:
                    TIMFaceElem f = (TIMFaceElem) message.getElement(i);
                    byte[] data = f.getData();
                    // Face data is decoded as UTF-8; null data adds nothing.
                    if (data != null) {
                        sb.append(new String(data, Charset.forName("UTF-8")));
                    }
                    break;
                default:
                    break;
            }
        }
        return sb.toString();
    }
}
