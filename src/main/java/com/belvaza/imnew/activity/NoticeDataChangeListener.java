/*
 * Redraws the friend notice list when the friend list loader reports that it has finished; the
 * adapter itself is not replaced.
 */
package com.belvaza.imnew.activity;

import com.belvaza.imnew.FriendListLoader;

/**
 * 好友请求变更监听。
 */
class NoticeDataChangeListener implements FriendListLoader.FriendsLoadCallback {
	final WXNewFriendNoticeActivity noticeActivity;

	NoticeDataChangeListener(WXNewFriendNoticeActivity noticeActivity) {
		this.noticeActivity = noticeActivity;
	}

	@Override
	public void onLoaded() {
		noticeActivity.adapter.notifyDataSetChanged();
	}

}
