package com.belvaza.support;

import android.content.Context;

/**
 * Owns the app-wide support thread: a looper thread started once when the application starts.
 */
public final class SupportOwner {

    private static final SupportOwner INSTANCE = new SupportOwner();

    private LooperThread looperThread;

    private SupportOwner() {
    }

    public static SupportOwner getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (looperThread == null) {
            looperThread = new LooperThread(this);
            looperThread.start();
        }
    }
}
