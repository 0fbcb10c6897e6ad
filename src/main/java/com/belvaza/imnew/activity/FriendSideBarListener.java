/*
 * Scrolls the friend list to the row for the touched index letter.
 */
package com.belvaza.imnew.activity;

import com.belvaza.ui.widget.SideBar;

/**
 *索引字母变更监听。
 */
class FriendSideBarListener implements SideBar.OnLetterChangedListener {
	final WXFriendListActivity friendListActivity;

	FriendSideBarListener(WXFriendListActivity friendListActivity) {
		this.friendListActivity = friendListActivity;
	}

	@Override
	public void onLetterChanged(String letter) {
		int position = friendListActivity.positionOfLetter(letter);
		// A result of -1 means no row exists for that letter, and the list stays where it is.
		if (position != -1) {
			friendListActivity.listView.setSelection(position);
		}

	}

}
