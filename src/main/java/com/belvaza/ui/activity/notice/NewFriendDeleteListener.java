/*
 * Forwards a click on a row's button to the activity's onItemButtonClick, using the row position
 * stored as an Integer in the clicked view's tag. A view without such a tag fails the cast or the
 * unboxing.
 */
package com.belvaza.ui.activity.notice;

import android.view.View;

class NewFriendDeleteListener implements View.OnClickListener {
	final NewFriendNoticeActivity activity;

	NewFriendDeleteListener(NewFriendNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		activity.onItemButtonClick(position);
	}
}
