/*
 * Closes the friend list screen when the attached back view is clicked, by finishing that
 * activity.
 */
package com.belvaza.imnew.activity;

import android.view.View;

/**
 * 返回按钮监听。
 */
class FinishActivityListener implements View.OnClickListener {
	final WXFriendListActivity friendListActivity;

	FinishActivityListener(WXFriendListActivity friendListActivity) {
		this.friendListActivity = friendListActivity;
	}

	@Override
	public void onClick(View v) {
		friendListActivity.finish();
	}

}
