// Stand-in for the Tencent IM SDK (TIM): an offline push notice (see TIMOfflinePushListener).
package com.tencent;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class TIMOfflinePushNotification {

    private final String title;
    private final String content;
    private final TIMGroupReceiveMessageOpt groupReceiveMsgOpt;

    TIMOfflinePushNotification(String title, String content, TIMGroupReceiveMessageOpt opt) {
        this.title = title;
        this.content = content;
        this.groupReceiveMsgOpt = opt;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return groupReceiveMsgOpt;
    }

    /** Shows the notice in the status bar. */
    public void doNotify(Context context, int iconRes) {
        Notification notification = new Notification.Builder(context).setSmallIcon(iconRes)
                .setContentTitle(title).setContentText(content).setAutoCancel(true).build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(title.hashCode(), notification);
    }
}
