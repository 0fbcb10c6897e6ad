// Stand-in for the Easemob chat SDK: chat options (b: notify in the status bar, m: play a sound).
package com.easemob.chat;

public class EMChatOptions {

    boolean notifyBySoundAndVibrate;
    boolean useSound;

    public void b(boolean notify) {
        notifyBySoundAndVibrate = notify;
    }

    public void m(boolean sound) {
        useSound = sound;
    }
}
