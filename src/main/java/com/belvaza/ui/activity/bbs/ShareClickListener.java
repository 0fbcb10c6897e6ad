package com.belvaza.ui.activity.bbs;

import android.view.View;

class ShareClickListener implements android.view.View.OnClickListener {
	ShareClickListener(BbsHomePageActivity activity) {
		this.activity = activity;
	}

	final BbsHomePageActivity activity;

	/**
	 * The dialog closes before the friend is deleted.
	 */
	public void onClick(View view) {
		this.activity.deleteDialog.dismiss();
		this.activity.deleteGoodFriend(this.activity.adapter.getUserInfo());
	}
}
