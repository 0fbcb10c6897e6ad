// Stand-in for the Tencent IM demo library's MessageEvent: observable announcing each message that
// reaches the signed-in user (the in-process IM service in com.tencent calls onNewMessage), and
// whatever the app posts itself. Observers are told on the main thread; the data may be null.
package com.tencent.qcloud.presentation.event;

import com.tencent.TIMMessage;

import java.util.Observable;

public class MessageEvent extends Observable {

    private static MessageEvent instance;

    private MessageEvent() {
    }

    public static synchronized MessageEvent getInstance() {
        if (instance == null) {
            instance = new MessageEvent();
        }
        return instance;
    }

    public void onNewMessage(TIMMessage message) {
        setChanged();
        notifyObservers(message);
    }
}
