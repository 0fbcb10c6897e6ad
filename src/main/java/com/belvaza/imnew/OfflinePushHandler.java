/*
 * Registered by ImManager.setupSdk in the main process only. Offline pushes are shown only when
 * their group receive option is ReceiveAndNotify, using the application context and the launcher
 * icon; others are dropped.
 */
package com.belvaza.imnew;

import com.jd.jdsdk.R;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;

class OfflinePushHandler implements TIMOfflinePushListener {

    final ImManager manager;

    OfflinePushHandler(ImManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleNotification(TIMOfflinePushNotification notification) {
        if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
            notification.doNotify(manager.application, R.drawable.ic_launcher);
        }
    }
}
