/*
 * Runs the notice screen's clearNewFriendNotice each time it is executed as a Runnable.
 */
package com.belvaza.imnew.activity;

/**
 * 刷新好友请求任务。
 */
class NoticeRefreshTask implements Runnable {
	final WXNewFriendNoticeActivity noticeActivity;

	NoticeRefreshTask(WXNewFriendNoticeActivity noticeActivity) {
		this.noticeActivity = noticeActivity;
	}

	@Override
	public void run() {
		noticeActivity.clearNewFriendNotice();

	}

}
