/*
 * Flips the notice adapter's deletable mode on each click and redraws the list, so successive taps
 * turn the mode on and off.
 */
package com.belvaza.imnew.activity;

import android.view.View;

class SelectAllToggleListener implements View.OnClickListener {
	final WXNewFriendNoticeActivity noticeActivity;

	SelectAllToggleListener(WXNewFriendNoticeActivity noticeActivity) {
		this.noticeActivity = noticeActivity;
	}

	@Override
	public void onClick(View v) {
		if (noticeActivity.adapter.isDeletable()) {
			noticeActivity.adapter.setDeletable(false);
			noticeActivity.adapter.notifyDataSetChanged();
		} else {
			noticeActivity.adapter.setDeletable(true);
			noticeActivity.adapter.notifyDataSetChanged();
		}
	}

}
