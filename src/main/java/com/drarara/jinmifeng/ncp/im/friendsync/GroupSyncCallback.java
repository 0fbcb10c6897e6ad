/*
 * Receives the server's reply to the group request made by FriendSyncManager.requestGroups. On
 * success it hands the response text to a new GroupParseThread, so parsing and database writes run
 * off the callback thread. On failure it calls the manager's listener at once.
 */
package com.drarara.jinmifeng.ncp.im.friendsync;

import com.drarara.jinmifeng.ncp.im.httpentity.DefaultGroupResponseData;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;

/**
 * <p>
 * <code>GroupSyncCallback</code>是服务器端回调请求
 * </p>
 * 
 * 
 */
class GroupSyncCallback extends TextTaskCallback {

	final FriendSyncManager manager;

	GroupSyncCallback(FriendSyncManager manager) {
		this.manager = manager;
	}

	protected void startParsing(String content) {
		Thread thread = new GroupParseThread(this, content);
		thread.start();
	}

	@Override
	protected ResponseData<String> createResponseData(String value) {
		DefaultGroupResponseData data = new DefaultGroupResponseData();
		return data;
	}

	@Override
	protected void failed(String message) {
		if (manager.listener != null) {
			manager.listener.onSyncFinished();
		}
	}

	@Override
	protected void success(Object o) {
		// The result object is cast to String here.
		startParsing((String) o);
	}
}
