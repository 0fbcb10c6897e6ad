/*
 * Handles the result codes that SendMessageTask posts, on this handler's thread. Success codes for
 * chat, reply and group messages go to the matching ImClient callback, and heartbeat success is
 * ignored. Every other code, including the group and member codes 3 and 4 and the failures -2, -3
 * and -9, goes to ImConnectionManager.processMessage with the original message.
 */
package com.drarara.jinmifeng.ncp.im.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.drarara.jinmifeng.ncp.im.ImClient;
import com.drarara.jinmifeng.ncp.im.ImConnectionManager;
import com.beldatix.mobile.core.util.LogUtils;

import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.ChatRespMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupChatRespMessage;
import net.drarara.campus.im.message.impl.GroupRespMessage;

/**
 * <p>
 * <code>ImMessageHandler</code>是即时消息发送状态的处理
 * </p>
 * 
 * 
 */
public class ImMessageHandler extends Handler {

	private Context context;
	private ImClient client;

	/**
	 * <p>
	 * 创建实例
	 * </p>
	 * 
	 * @param client
	 */
	public ImMessageHandler(ImClient client) {
		assert client != null;
		this.context = client.getContext();
		this.client = client;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj holds the sent message for every code except -9, where SendMessageTask leaves it
		// unset.
		net.drarara.campus.im.message.Message message = (net.drarara.campus.im.message.Message) msg.obj;
		if (msg.what == 0) {
			client.onChatMessageSent((ChatMessage) message);
		} else if (msg.what == 1) {
			client.onChatRespMessageSent((ChatRespMessage) message);
		} else if (msg.what == 2) {
			// 心跳消息发送成功，无需处理
		} else if (msg.what == 5) {
			client.onGroupChatMessageSent((GroupChatMessage) message);
		} else if (msg.what == 6) {
			client.onGroupRespMessageSent((GroupRespMessage) message);
		} else if (msg.what == 7) {
			client.onGroupChatRespMessageSent((GroupChatRespMessage) message);
		} else if (msg.what == 8) {
			client.onGroupAllMessageSent();
		} else {
			ImConnectionManager.processMessage(context, message);
			// -3 means the chat service reported no established connection when the send was
			// attempted.
			if (msg.what == -3) {
				LogUtils.log("连接消息服务失败，正在尝试重新连接...");
			}
		}
	}
}
