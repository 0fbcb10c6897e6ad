/*
 * Delivers the completion message from syncGroups to FriendSyncManager's listener on the thread
 * this handler is bound to; the message content is ignored.
 */
package com.drarara.jinmifeng.ncp.im.friendsync;

import android.os.Handler;
import android.os.Message;

/**
 * <p>
 * <code>SyncMainHandler</code>是更新管理handler
 * </p>
 * 
 * 
 */
class SyncMainHandler extends Handler {

	final FriendSyncManager manager;

	SyncMainHandler(FriendSyncManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (manager.listener != null) {
			manager.listener.onSyncFinished();
		}
	}
}
