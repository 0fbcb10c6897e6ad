// Stand-in for the Easemob chat SDK: text content of a message; a() is the text.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {

    private final String text;

    public TextMessageBody(String text) {
        this.text = text;
    }

    public String a() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
