/*
 * Forwards each search box text change to the friend list screen, which does the filtering by that
 * text.
 */
package com.belvaza.imnew.activity;

import com.belvaza.ui.widget.SearchView;

/**
 * 搜索框文字变化监听。
 */
class FriendSearchTextListener implements SearchView.OnSearchListener {
	final WXFriendListActivity friendListActivity;

	FriendSearchTextListener(WXFriendListActivity friendListActivity) {
		this.friendListActivity = friendListActivity;
	}

	@Override
	public void onSearch(String text) {
		friendListActivity.filterFriends(text);
	}

}
