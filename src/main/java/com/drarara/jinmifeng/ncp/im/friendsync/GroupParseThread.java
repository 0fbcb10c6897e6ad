package com.drarara.jinmifeng.ncp.im.friendsync;

/**
 * <p>
 * <code>GroupParseThread</code>是在后台解析并同步群组数据的线程
 * </p>
 * 
 * 
 */
class GroupParseThread extends Thread {

	final GroupSyncCallback callback;

	final String response;

	GroupParseThread(GroupSyncCallback callback, String response) {
		this.callback = callback;
		this.response = response;
	}

	/**
	 * syncGroups catches its own exceptions and always ends with message 0, so the listener is called.
	 */
	@Override
	public void run() {
		callback.manager.syncGroups(response);
	}
}
