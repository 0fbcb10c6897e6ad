/*
 * Lazily created manager that turns incoming chat SDK messages into ChatMessageInfo records. Each
 * record is stored read or unread depending on the application sentinel, then the conversation
 * list row is updated and the record is broadcast inside the app. A system notification is posted
 * when no process of the app is in the foreground. The same pipeline runs in handleNewMessage,
 * driven by ChatEventListener, and in ChatMessageReceiver, driven by the broadcasts that
 * registerReceivers subscribes to. login() attaches a LoginCallback that re-adds the event
 * listener on success, and removeMessageListener detaches it and hands over a LogoutCallback.
 */
package com.belvaza.ui.common;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.jd.jdsdk.R;
import com.drarara.jinmifeng.ncp.im.ImConnectionManager;
import com.drarara.jinmifeng.ncp.im.entities.ChatMessageInfo;
import com.drarara.jinmifeng.ncp.im.entities.UserInfo;
import com.umeng.socialize.utils.Log;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.MessageDao;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.IconUtils;

public class ChatMessageManager {

    /**
     * Filled on the first getInstance call and then kept for the life of the process.
     */
    private static ChatMessageManager instance = null;

    private Context context;

    /**
     * Static yet assigned in the constructor, so every new ChatMessageManager replaces the DAO
     * that all instances and both pipelines use.
     */
    private static ChatMessageDao chatMessageDao;

    private MessageDao messageListDao;

    /**
     * Must be non-null with a non-null id before any message arrives, because getId() is called on
     * it for every stored record.
     */
    private static LoginUserResult loginUser;//当前登陆用户，全局唯一。

    private static UserInfo userInfo;

    /**
     * Holds the last record built by either pipeline; each incoming message replaces it before it
     * is stored and broadcast.
     */
    private ChatMessageInfo chatMessage = null;

    private static String logTag = "RegisterHxChatBroadcast";

    /**
     * Action of the in-app broadcast that carries each stored record under the extra
     * "hximchatmsg".
     */
    public static String hxChatAction = "com.belvaza.hxchatreceiverbroadcast";

    // used to receive ack broadcast from easemobapi
    private BroadcastReceiver receiver = new ReadStatusReceiver(this);

    /**
     * Public so LoginCallback can pass this same instance to EMChatManager.c().b(...) before
     * addMessageListener hands it over again.
     */
    public EMEventListener eventListener = new ChatEventListener(this);

    /**
     * The singleton is built with the application context from SystemApplication rather than any
     * activity.
     */
    public static ChatMessageManager getInstance() {
        if (instance == null) {
            instance = new ChatMessageManager(SystemApplication.getInstance());
        }
        return instance;
    }

    /**
     * Public, so extra managers can still be created; each one resets the static DAO and login
     * user shared by all instances.
     */
    public ChatMessageManager(Context context) {
        this.context = context;
        chatMessageDao = new ChatMessageDao();
        messageListDao = new MessageDao();
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
    }

    public void addMessageListener() {
        //在合适的位置取消注册
        EMNotifierEvent.Event[] events = new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,
                EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventOfflineMessage};
        // Passes the listener with exactly the three event kinds that ChatEventListener branches
        // on.
        EMChatManager.c().a(eventListener, events);
    }

    public void removeMessageListener() {
        EMChatManager.c().b(eventListener);
        // After the listener is handed to b(), a LogoutCallback is supplied whose success path
        // clears the application's init flag.
        EMChatManager.c().a(new LogoutCallback(this));
    }

    /**
     * Keeps the text after the last slash and prefixes it with "th" inside the directory from
     * PathUtil.a().b(). For example, "files/abc.jpg" becomes "<dir>/thabc.jpg". Input without a
     * slash gives lastIndexOf -1, so the whole string is kept. A null argument throws.
     */
    public static String getThumbPath(String thumbRemoteUrl) {
        String thumbFileName = thumbRemoteUrl.substring(
                thumbRemoteUrl.lastIndexOf("/") + 1, thumbRemoteUrl.length());
        String path = PathUtil.a().b() + "/"
                + "th" + thumbFileName;
        EMLog.a("msg", "thum image path:" + path);
        return path;
    }


    /**
     * Called by ChatEventListener for each new or offline message; for group chats username is
     * taken from e() instead of d().
     */
    void handleNewMessage(EMMessage message) {
        String from = message.d();
        // 消息类型，是群聊还是个人消息
        EMMessage.ChatType type = message.g();
        String username = from;// 聊天对象的id
        if (type == EMMessage.ChatType.GroupChat) {
            // 群聊消息，显示群聊界面的条件应该是to是群聊id
            username = message.e();
        }

        if (username.equals(username)) {
            // Every record is built the same way whatever the SDK sender: from "66", to the
            // logged-in user, not a group, flag 1.
            chatMessage = new ChatMessageInfo();
            chatMessage.setFlg(1);
            chatMessage.setFrom("66");

            chatMessage.setTo(loginUser.getId().toString());
            chatMessage.setMsgId(System.currentTimeMillis() + "");
            // msgId is the current millisecond clock as text and d is that same text parsed back,
            // so both hold equal values, e.g. "1234" and 1234. Two messages in the same
            // millisecond get the same msgId.
            chatMessage.setD(Long.parseLong(chatMessage.getMsgId()));
            chatMessage.setGroup(false);
            chatMessage.setTime(System.currentTimeMillis());

            String msgNotify;
            //判断消息类型
            if (message.a() == EMMessage.Type.TXT) {
                TextMessageBody txtBody = (TextMessageBody) message.b();

                chatMessage.setMessage(txtBody.a());
                msgNotify = txtBody.a();
                chatMessage.setOperateType(0);
            } else if (message.a() == EMMessage.Type.IMAGE) {
                ImageMessageBody imgBody = (ImageMessageBody) message.b();
                Log.i(logTag, "收到的图片url：" + getThumbPath(imgBody.e()));
                chatMessage.setMessage(getThumbPath(imgBody.e()));
                chatMessage.setOperateType(101);
                // 收到消息
                msgNotify = "收到图片";
            } else {
                // 收到消息
                chatMessage.setMessage(message.b() + "");
                msgNotify = message.b() + "";
                chatMessage.setOperateType(0);
            }
            long _id;

            // Stored as read only when the sentinel equals "66", the same value every record uses
            // as sender; otherwise stored as unread. getSentinel() must not return null.
            if (SystemApplication.getSentinel().equals("66")) {
                Log.i(logTag, "当前正在聊天的id（消息设置为已读）：" + SystemApplication.getSentinel());
                _id = chatMessageDao.insertRead(chatMessage);
            } else {
                Log.i(logTag, "当前正在聊天的id（消息设置为未读）：" + SystemApplication.getSentinel());
                _id = chatMessageDao.insertUnread(chatMessage);
            }
            // The database row id is written back so the broadcast record carries it.
            chatMessage.setId(_id);

            //更新统一消息列表信息
            String senderId = 66 + "";
            // An existing list row for this user and sender is updated and always triggers the
            // list-refresh broadcast. Otherwise a row is inserted, and the refresh is sent only
            // when the returned id is above zero.
            if (messageListDao.hasMessageList(loginUser.getId().longValue(), senderId, false)) {
                messageListDao.updateMessageList(senderId, loginUser.getId(), false);
                context.sendBroadcast(new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist"));
            } else {
                long ids = messageListDao.insertMessageList(senderId, senderId, loginUser.getId(), false);
                if (ids > 0) {
                    context.sendBroadcast(new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist"));
                }
            }
            //广播发送新消息
            Intent intent = new Intent();
            // Listeners of hxChatAction receive the raw SDK message under "msg" on this path,
            // while ChatMessageReceiver sends "msgId" instead.
            intent.putExtra("hximchatmsg", chatMessage);
            intent.putExtra("msg", message);
            intent.setAction(hxChatAction);

            context.sendBroadcast(intent);

            // While any foreground process belongs to this package, only the broadcasts go out and
            // no notification is shown.
            if (!isAppInForeground()) {
                showNotification(senderId, "小玩子", msgNotify);
            }

            Log.i("SystemApplication", "接收到环信消息(id:" + _id + "," + message.b() + ")！发送广播……");
        }
    }

    /**
     * Tapping the notification opens WXChatActivity for the sender. NEW_TASK is required because
     * the launch starts from the application context. Request code 0 with FLAG_UPDATE_CURRENT
     * makes every notification reuse one PendingIntent, refreshing its extras.
     */
    private void showNotification(String senderId, String senderName, String notify) {
        Intent contentIntent = WXChatActivity.createIntent(SystemApplication.getContext(), senderId);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendIntent = PendingIntent.getActivity(SystemApplication.getContext(),
                0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(SystemApplication.getContext());
        Notification notification = builder
                .setSmallIcon(IconUtils.getNotificationIcon(SystemApplication.getContext()))
                .setTicker("接收到好友消息").setContentTitle(senderName)
                .setContentText(notify)
                .setContentIntent(pendIntent).getNotification();

        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager manager = (NotificationManager) SystemApplication.getContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
        // The notification id is a fixed drawable resource id, so each new message replaces the
        // previous notification instead of stacking.
        int shakeId = R.drawable.ic_launcher;
        manager.notify(shakeId, notification);
    }


    /**
     * Subscribes ChatMessageReceiver to the action from i() at priority 3 and the read-status
     * receiver to the action from l() at priority 5. Priorities only order delivery of ordered
     * broadcasts, and both receivers abort, so lower-priority receivers of the same action miss
     * them.
     */
    private void registerReceivers() {
        ChatMessageReceiver msgReceiver = new ChatMessageReceiver();
        IntentFilter intentFilter = new IntentFilter(EMChatManager.c().i());
        intentFilter.setPriority(3);
        context.registerReceiver(msgReceiver, intentFilter);
        EMChatManager.c().A().b(true); //设置是否在通知栏显示
        IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.c()
                .l());
        ackMessageIntentFilter.setPriority(5);
        context.registerReceiver(receiver, ackMessageIntentFilter);
        EMChatManager.c().A().m(false); //设置是否执行提示音
        EMChat.a().b();
    }

    /**
     * Returns true as soon as one running process with IMPORTANCE_FOREGROUND lists this app's
     * package; otherwise it scans every process and returns false.
     */
    private boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) SystemApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // 判断应用是否在前台 100
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : appProcess.pkgList) {
                    if (activeProcess.equals(SystemApplication.getContext().getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Mirrors handleNewMessage for ordered broadcasts. It fetches the message through d() using
     * the "msgid" extra and puts "msgId" rather than the SDK message into the in-app broadcast. It
     * notifies through ImConnectionManager instead of showNotification.
     */
    private class ChatMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Aborting first keeps lower-priority receivers of this ordered broadcast from also
            // handling the message.
            abortBroadcast();
            String msgId = intent.getStringExtra("msgid");
            String from = intent.getStringExtra("from");

            // 获取到message
            EMMessage message = EMChatManager.c().d(msgId);
            // 消息类型，是群聊还是个人消息
            EMMessage.ChatType type = message.g();
            if (type == EMMessage.ChatType.GroupChat) {
                // 群聊消息，显示群聊界面的条件应该是to是群聊id
                from = message.e();
            }

            if (from.equals(from)) {
                chatMessage = new ChatMessageInfo();
                chatMessage.setFlg(1);
                chatMessage.setFrom("66");
                chatMessage.setTo(loginUser.getId().toString());
                chatMessage.setMsgId(System.currentTimeMillis() + "");
                chatMessage.setD(Long.parseLong(chatMessage.getMsgId()));
                chatMessage.setGroup(false);
                chatMessage.setTime(System.currentTimeMillis());
                String msgNotify;
                //判断消息类型
                if (message.a() == EMMessage.Type.TXT) {
                    TextMessageBody txtBody = (TextMessageBody) message.b();
                    chatMessage.setMessage(txtBody.a());
                    msgNotify = txtBody.a();

                    chatMessage.setOperateType(0);
                } else if (message.a() == EMMessage.Type.IMAGE) {
                    ImageMessageBody imgBody = (ImageMessageBody) message.b();
                    Log.i(logTag, "收到的图片url：" + getThumbPath(imgBody.e()));
                    chatMessage.setMessage(getThumbPath(imgBody.e()));
                    chatMessage.setOperateType(101);
                    msgNotify = "收到图片";
                } else {
                    chatMessage.setMessage(message.b() + "");
                    msgNotify = message.b() + "";
                    chatMessage.setOperateType(0);
                }

                long _id;

                // Same read/unread rule as handleNewMessage: read only while the sentinel equals
                // "66".
                if (SystemApplication.getSentinel().equals("66")) {
                    Log.i(logTag, "当前正在聊天的id（消息设置为已读）：" + SystemApplication.getSentinel());
                    _id = chatMessageDao.insertRead(chatMessage);
                } else {
                    Log.i(logTag, "当前正在聊天的id（消息设置为未读）：" + SystemApplication.getSentinel());
                    _id = chatMessageDao.insertUnread(chatMessage);
                }
                chatMessage.setId(_id);

                //更新消息列表
                String senderId = "66"+ "";

                if (messageListDao.hasMessageList(loginUser.getId().longValue(), senderId, false)) {
                    messageListDao.updateMessageList(senderId, loginUser.getId(), false);
                    ChatMessageManager.this.context.sendBroadcast(new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist"));
                } else {
                    long ids = messageListDao.insertMessageList(senderId, senderId, loginUser.getId(), false);
                    if (ids > 0) {
                        ChatMessageManager.this.context.sendBroadcast(new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist"));
                    }
                }
                //广播发送新消息
                Intent intents = new Intent();
                intents.putExtra("hximchatmsg", chatMessage);
                intents.putExtra("msgId", msgId);
                intents.setAction(hxChatAction);
                ChatMessageManager.this.context.sendBroadcast(intents);
                // As in handleNewMessage, a notification is raised only when no process of the app
                // is in the foreground.
                if (!isAppInForeground()) {//在后台
                    ImConnectionManager.showNotification(SystemApplication.getContext(), "小玩子", msgNotify, "66", false, false);
                }

                Log.i("SystemApplication", "接收到环信消息(id:" + _id + "," + message.b() + ")！发送广播……");
            }
        }
    }


    /**
     * The credentials go to the SDK together with a LoginCallback bound to this manager. The
     * listener may be null, since LoginCallback checks it before calling onSuccess.
     */
    public void login(String phoneNumber, String passWord,
                      final LoginListener callback) {
        EMChatManager.c().a(phoneNumber,
                passWord, new LoginCallback(this, callback));
    }

    /**
     * Only a success hook exists; failures are logged by LoginCallback and never reported to the
     * caller.
     */
    public interface LoginListener {
        void onSuccess();
    }


}
