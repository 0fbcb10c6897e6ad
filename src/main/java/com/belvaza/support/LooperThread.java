/*
 * Thread that prepares a message Looper for itself and then loops on it until that looper is quit.
 */
package com.belvaza.support;

import android.os.Looper;

class LooperThread extends Thread {
    final SupportOwner owner;

    LooperThread(SupportOwner supportOwner) {
        owner = supportOwner;
    }

    @Override
    public void run() {
        Looper.prepare();
        Looper.loop();
    }
}
