/*
 * Deletes the notice whose list position is stored in the clicked view's tag.
 */
package com.belvaza.imnew.activity;

import android.view.View;

class NoticeActionClickListener implements View.OnClickListener {
	final WXNewFriendNoticeActivity noticeActivity;

	NoticeActionClickListener(WXNewFriendNoticeActivity noticeActivity) {
		this.noticeActivity = noticeActivity;
	}

	@Override
	public void onClick(View view) {
		// The tag must be an Integer; a null tag fails on unboxing and another type fails on the
		// cast.
		int position = (Integer) view.getTag();
		noticeActivity.deleteNotice(position);
	}
}
