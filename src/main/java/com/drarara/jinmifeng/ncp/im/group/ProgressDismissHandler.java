/*
 * Handler that closes the held activity's progress dialog on message code 0, which
 * MessageTimeoutThread posts once its wait runs out; other codes are ignored.
 */
package com.drarara.jinmifeng.ncp.im.group;

import android.os.Handler;
import android.os.Message;

import com.belvaza.ui.common.AppBaseActivity;

public class ProgressDismissHandler extends Handler {
    private AppBaseActivity activity;

    /**
     * The no-argument Handler constructor binds to the creating thread's looper, so create this on
     * the UI thread for the dialog call to run there.
     */
    public ProgressDismissHandler(AppBaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.closeProgressDialog();
        }
    }

}
