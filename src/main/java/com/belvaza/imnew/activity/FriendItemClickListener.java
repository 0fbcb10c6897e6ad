/*
 * Starts a one-to-one chat with the friend in the tapped row of the friend list.
 */
package com.belvaza.imnew.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.imnew.model.FriendItem;

/**
 * 到聊天页面。
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final WXFriendListActivity friendListActivity;

	FriendItemClickListener(WXFriendListActivity friendListActivity) {
		this.friendListActivity = friendListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The raw click position indexes the activity's adapter directly, and the item must be a
		// FriendItem or the cast throws.
		FriendItem friend = (FriendItem) friendListActivity.adapter.getItem(position);
		WXChatActivity.start(friendListActivity, friend.getIdentifier());
	}

}
