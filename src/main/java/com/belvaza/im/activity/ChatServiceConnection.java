/*
 * Tracks the binding to a chat service for CataLogTreeActivity. On connect it wraps the binder in
 * a Messenger, sets bound and sends a foreground notice through sendToService. On disconnect it
 * sends an empty string first, then clears the messenger and the bound flag.
 */
package com.belvaza.im.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class ChatServiceConnection implements ServiceConnection {

    final CataLogTreeActivity activity;

    ChatServiceConnection(CataLogTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.serviceMessenger = new Messenger(service);
        this.activity.bound = true;
        this.activity.sendToService("CataLog_chatMsgCenter_foreground");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.sendToService("");
        this.activity.serviceMessenger = null;
        this.activity.bound = false;
    }
}
