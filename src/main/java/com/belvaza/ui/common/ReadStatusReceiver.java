/*
 * Ordered-broadcast receiver installed by ChatMessageManager.registerReceivers. It consumes the
 * broadcast, then finds the conversation by the "from" extra and the message by "msgid", and sets
 * j only when both lookups return non-null.
 */
package com.belvaza.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

class ReadStatusReceiver extends BroadcastReceiver {
	final ChatMessageManager owner;

	ReadStatusReceiver(ChatMessageManager owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Aborting stops receivers of lower priority from getting the same broadcast.
		abortBroadcast();
		String msgid = intent.getStringExtra("msgid");
		String from = intent.getStringExtra("from");

		EMConversation conversation = EMChatManager.c().e(from);
		if (conversation != null) {
			// message可以为null
			EMMessage message = conversation.a(msgid);
			if (message != null) {
				message.j = true;
			}
		}
	}
}
