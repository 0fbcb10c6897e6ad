// Stand-in for the Easemob chat SDK: the SDK entry (a(context) init, b() app ready, f() signed in).
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    private static final EMChat instance = new EMChat();
    Context context;
    boolean appInited;

    public static EMChat a() {
        return instance;
    }

    public void a(Context context) {
        this.context = context;
    }

    public void b() {
        appInited = true;
    }

    public boolean f() {
        return EMChatManager.c().user != null;
    }
}
