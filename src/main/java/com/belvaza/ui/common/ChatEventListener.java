/*
 * Routes chat notifier events to ChatMessageManager. New and offline messages go through
 * handleNewMessage, followed by one unread-count update. A delivery acknowledgement only sets j on
 * its message, and any other event kind is ignored.
 */
package com.belvaza.ui.common;

import android.content.ContentValues;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.belvaza.rest.task.UnreadPoller;

import java.util.List;

class ChatEventListener implements EMEventListener {
	final ChatMessageManager owner;

	ChatEventListener(ChatMessageManager owner) {
		this.owner = owner;
	}

	@Override
	public void a(EMNotifierEvent event) {
		if (event.a() == EMNotifierEvent.Event.EventNewMessage) { // 接收消息
			EMMessage message = (EMMessage) event.b();
			// 提示新消息
			if (message != null) {
				owner.handleNewMessage(message);
			}
			ContentValues cv = new ContentValues();
			UnreadPoller.updateUnreadCount(cv);
		} else if (event.a() == EMNotifierEvent.Event.EventOfflineMessage) {
			// For offline events b() holds a list, so each message is stored and announced in turn
			// before a single unread update runs.
			@SuppressWarnings("unchecked")
			List<EMMessage> messages = (List<EMMessage>) event.b();
			for (EMMessage message : messages) {
				owner.handleNewMessage(message);
			}
			ContentValues cv = new ContentValues();
			UnreadPoller.updateUnreadCount(cv);
		} else if (event.a() == EMNotifierEvent.Event.EventDeliveryAck) { // 发送消息之后，服务器确认消息
			EMMessage message = (EMMessage) event.b();
			if (message != null) {
				message.j = true;
			}
		}
	}
}
