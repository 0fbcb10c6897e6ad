/*
 * Closes the new friend notice screen when the attached view is clicked, by finishing that
 * activity.
 */
package com.belvaza.imnew.activity;

import android.view.View;

class CloseNoticeClickListener implements View.OnClickListener {
	final WXNewFriendNoticeActivity noticeActivity;

	CloseNoticeClickListener(WXNewFriendNoticeActivity noticeActivity) {
		this.noticeActivity = noticeActivity;
	}

	@Override
	public void onClick(View v) {
		noticeActivity.finish();
	}

}
