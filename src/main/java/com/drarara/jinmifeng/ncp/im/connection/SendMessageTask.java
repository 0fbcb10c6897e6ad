/*
 * Sends one IM message over the ChatService connection on a worker thread and reports the outcome
 * to an ImMessageHandler. The code goes in what and the message in obj. Success codes 0 to 8
 * follow the message's class; -2 marks a RemoteException during send, -3 a connection not yet
 * established, and -9 an unavailable connection manager.
 */
package com.drarara.jinmifeng.ncp.im.connection;

import com.drarara.jinmifeng.ncp.im.ImConnectionManager;
import com.walker.cheetah.core.RemoteException;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.service.ChatService;

import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.ChatRespMessage;
import net.drarara.campus.im.message.impl.GroupAllMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;
import net.drarara.campus.im.message.impl.GroupChatRespMessage;
import net.drarara.campus.im.message.impl.GroupMemberMessage;
import net.drarara.campus.im.message.impl.GroupMessage;
import net.drarara.campus.im.message.impl.GroupRespMessage;
import net.drarara.campus.im.message.impl.HeartbeatRespMessage;

/**
 * <p>
 * <code>SendMessageTask</code>是发送消息使用的任务
 * </p>
 * 
 * 
 */
public class SendMessageTask implements Runnable {
	private ImMessageHandler handler;
	private Message message;
	private ChatService chatService;
	/**
	 * <p>
	 * 创建实例,需要发送的消息，回调以及聊天服务
	 * </p>
	 */
	public SendMessageTask(Message message, ImMessageHandler handler,
			ChatService chatService) {
		assert handler != null;
		this.message = message;
		this.handler = handler;
		this.chatService=chatService;
	}

	@Override
	public void run() {
		android.os.Message msg = new android.os.Message();
		// When the manager is unavailable nothing is sent, obj stays unset and the service's
		// connecting state is cleared.
		if (!ImConnectionManager.isAvailable()) {
			msg.what = -9;
			handler.sendMessage(msg);
			chatService.setConnecting(false);
		} else {
			// 确定连接是否建立
			if (chatService.isConnected()) {
				try {
					LogUtils
							.log(".............) 调用发送数据：executorServer.execute(new SendTask());");
					chatService.getConnection().send(message);
					// The code is chosen only after send returns, so a success code means the send
					// call completed. The instanceof chain takes the first class that matches.
					if (message instanceof ChatMessage) {
						msg.what = 0;
					} else if (message instanceof ChatRespMessage) {
						msg.what = 1;
					} else if (message instanceof HeartbeatRespMessage) {
						msg.what = 2;
					} else if (message instanceof GroupMessage) {
						msg.what = 3;
					} else if (message instanceof GroupMemberMessage) {
						msg.what = 4;
					} else if (message instanceof GroupChatMessage) {
						msg.what = 5;
					} else if (message instanceof GroupRespMessage) {
						msg.what = 6;
					} else if (message instanceof GroupChatRespMessage) {
						msg.what = 7;
					}else if(message instanceof GroupAllMessage){
						msg.what = 8;
					} else {
						// A message of any other class has already been sent when this throws.
						// Since it is not a RemoteException, it leaves run without posting a
						// result.
						throw new UnsupportedOperationException();
					}
				} catch (RemoteException e) {// 网络异常
					e.printStackTrace();
					// 网络异常时，不再保持连接状态
					chatService.setConnecting(false);
					msg.what = -2;
				}

			} else {
				msg.what = -3;
			}
			// Success codes, -2 and -3 all carry the original message, so the handler can pass it
			// on.
			msg.obj = message;
			handler.sendMessage(msg);
		}
	}
}
