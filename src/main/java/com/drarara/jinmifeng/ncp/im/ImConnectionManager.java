package com.drarara.jinmifeng.ncp.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.drarara.jinmifeng.ncp.R;

import net.drarara.campus.im.message.Message;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * <code>ImConnectionManager</code>是聊天连接的状态判断、关闭和新消息通知
 * </p>
 * 
 */
public final class ImConnectionManager {

	/**
	 * 聊天消息通知的编号，新消息替换旧通知
	 */
	public static final int NOTIFICATION_ID = 0x1f00;

	private ImConnectionManager() {
	}

	/**
	 * 网络可用时才能发送
	 */
	public static boolean isAvailable() {
		ConnectStatus status = BeanFactoryHelper.getBeanFactory().getBean(ConnectStatus.class);
		return status != null && status.isAvailable();
	}

	public static boolean isConnected(ImConnection connection, AtomicBoolean connecting) {
		return connection != null && connection.isConnected() && connecting.get();
	}

	public static void closeConnection(ImConnection connection) {
		if (connection != null) {
			connection.close();
		}
	}

	/**
	 * <p>
	 * 处理没有专门回调的发送结果（群操作已发出，或发送失败）
	 * </p>
	 */
	public static void processMessage(Context context, Message message) {
		LogUtils.debug("消息发送结果未单独处理: " + message);
	}

	/**
	 * <p>
	 * 显示新消息通知，点击打开与chatId的聊天
	 * </p>
	 * 
	 * @param title 通知标题（发送人）
	 * @param content 消息内容
	 * @param chatId 好友或群编号
	 * @param group 是否群聊
	 * @param sound 是否响提示音
	 */
	public static void showNotification(Context context, String title, String content, String chatId,
			boolean group, boolean sound) {
		// 与WXChatActivity.start/startGroupChat相同的附加数据
		Intent intent = new Intent();
		intent.setClassName(context, "com.belvaza.imnew.activity.WXChatActivity");
		intent.putExtra("userId", chatId);
		intent.putExtra("type", group ? 1 : 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setTicker(content).setContentTitle(title).setContentText(content)
				.setContentIntent(pendingIntent).setAutoCancel(true);
		if (sound) {
			builder.setDefaults(Notification.DEFAULT_SOUND);
		}
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, builder.getNotification());
	}
}
