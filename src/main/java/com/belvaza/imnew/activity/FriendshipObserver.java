/*
 * Refreshes the friend list screen whenever a friendship event reports a change.
 */
package com.belvaza.imnew.activity;

import com.tencent.qcloud.presentation.event.FriendshipEvent;

import java.util.Observable;
import java.util.Observer;

/**
 * 刷新好友列表
 */
class FriendshipObserver implements Observer {
	final WXFriendListActivity friendListActivity;

	FriendshipObserver(WXFriendListActivity friendListActivity) {
		this.friendListActivity = friendListActivity;
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only a FriendshipEvent carrying a NotifyCmd is handled; any other observable or data is
		// ignored.
		if (observable instanceof FriendshipEvent && data instanceof FriendshipEvent.NotifyCmd) {
			FriendshipEvent.NotifyCmd cmd = (FriendshipEvent.NotifyCmd) data;
			// The six listed types fall through to a single refresh; any other type leaves the
			// list unchanged.
			switch (cmd.type) {
			case REFRESH:
			case DEL:
			case ADD:
			case PROFILE_UPDATE:
			case ADD_REQ:
			case GROUP_UPDATE:
				com.belvaza.utils.LogUtils2.debug("刷新好友列表");
				friendListActivity.refreshFriends();
				break;
			}
		}

	}

}
