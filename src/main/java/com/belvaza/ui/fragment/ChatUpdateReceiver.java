/*
 * Reloads FragmentChat's recent chats when the message-list update broadcast arrives. The
 * recent-contacts broadcast is accepted but changes nothing.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatUpdateReceiver extends BroadcastReceiver {

	final FragmentChat fragment;

	ChatUpdateReceiver(FragmentChat fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents reaching this receiver must carry an action, since equals is called on it
		// directly.
		if (intent.getAction().equals("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist")){
			fragment.loadRecentChats();
		}
		else if (intent.getAction().equals("com.drarara.mobile.ncp.friend.updateMsgrecentcontacts")){
		}
	}
}
