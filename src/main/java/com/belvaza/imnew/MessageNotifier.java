/*
 * Posts a status-bar notification for incoming chat messages while the app is in the background.
 * One eager instance subscribes to MessageEvent in its constructor, so listening starts the first
 * time the class is used, as in ImManager.initAfterLogin. update passes each new TIMMessage to
 * showNotification, which filters it and builds a notification that opens IndexActivity.
 * cancelNotification removes that notification.
 */
package com.belvaza.imnew;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.jd.jdsdk.R;
import com.tencent.Foreground;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMMessage;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.tencent.MessageItemFactory;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.IndexActivity;

import java.util.Observable;
import java.util.Observer;

public class MessageNotifier implements Observer {

    private static MessageNotifier instance = new MessageNotifier();
    /**
     * Every notification uses this id, so a newer message replaces the one shown instead of
     * stacking.
     */
    private final int notifyId = 1; // 通知的id为1


    private Application appContext;
    private static int unreadCount = 0;

    public static MessageNotifier getInstance() {
        return instance;
    }

    private MessageNotifier() {
        MessageEvent.getInstance().addObserver(this);
        // The Application is read once, when the instance is created as the class loads.
        appContext = SystemApplication.getInstance();
    }

    /**
     * @param timMessage 展示消息内容
     */
    private void showNotification(TIMMessage timMessage) {
        //当前未有活动页面，则在通知栏中进行通知
        if (timMessage != null && !Foreground.get().isForeground()) { //应用程序处于后台
            TIMConversation conversation = timMessage.getConversation();
            // Only group and one-to-one conversations notify; other conversation types and the
            // user's own messages are skipped.
            if ((conversation.getType() != TIMConversationType.Group && conversation.getType() != TIMConversationType.C2C) ||
                    timMessage.isSelf()) //消息为自己
            {
                return;
            }
            TIMGroupReceiveMessageOpt opt = timMessage.getRecvFlag();
            // Conversations set to receive without notifying post nothing.
            if (opt == TIMGroupReceiveMessageOpt.ReceiveNotNotify)  //消息被设置为屏蔽
            {
                return;
            }

            ChatMessage2 message = MessageItemFactory.create(timMessage);
            // A message the factory cannot map gives null and no notification.
            if (message != null) {
                String title = message.getRecord().getNickName();
                String content = message.getId2();
                NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);
                //点击跳转到IndexActivity
                Intent intent = new Intent(appContext, IndexActivity.class);
                intent.putExtra("arg_tab_index", 2);
                intent.putExtra("arg_msg_subtab_index", 0);
                // CLEAR_TOP with SINGLE_TOP reuses a running IndexActivity and delivers the intent
                // to its onNewIntent, rather than stacking a new instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code and flags are 0. The extras never change, so a reused matching
                // PendingIntent still carries the same values.
                PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent, 0);

                // 设置PendingIntent
                builder.setContentTitle(title)
                        .setContentText(content)
                        .setContentIntent(pendingIntent)
                        .setTicker(title + ":" + content)
                        .setWhen(System.currentTimeMillis())
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.ic_launcher);

                Notification notification = builder.build();
                // Auto-cancel removes the notification once it is tapped.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(notifyId, notification); // 通过通知管理器发送通知
            }
        }
    }

    public static void resetUnread() {
        unreadCount = 0;
    }

    /**
     * 取消通知
     */
    public void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyId);
    }

    /**
     * 收到新消息时展示通知
     *
     * @param observable 被观察者
     * @param data       被观察者传过来的数据
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MessageEvent) {
            //新消息到来
            TIMMessage message = (TIMMessage) data;
            if (message != null) {
                showNotification(message);
            }
        }
    }
}
