/*
 * Opens the friend search screen from the friend list when the search view is clicked; the intent
 * carries no extras.
 */
package com.belvaza.imnew.activity;

import android.content.Intent;
import android.view.View;

import com.belvaza.im.activity.FriendSearchActivity;

/**
 * 好友搜索按钮处理。
 */
class FriendSearchClickListener implements View.OnClickListener {
	final WXFriendListActivity friendListActivity;

	FriendSearchClickListener(WXFriendListActivity friendListActivity) {
		this.friendListActivity = friendListActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(friendListActivity, FriendSearchActivity.class);
		friendListActivity.startActivity(intent);
	}

}
