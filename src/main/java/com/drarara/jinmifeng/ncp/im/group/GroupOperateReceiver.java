/*
 * Android broadcast receiver that declares action strings for a group operation's success and
 * failure; a received broadcast changes no state here.
 */
package com.drarara.jinmifeng.ncp.im.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GroupOperateReceiver extends BroadcastReceiver {

    /**
     * Both actions are plain strings, so a sender's intent must carry exactly this text to match a
     * filter registered for it.
     */
    public static final String ACTION_OPERATE_SUCCESS = "group.operate.success";
    public static final String ACTION_OPERATE_FAILED = "group.operate.failed";

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
