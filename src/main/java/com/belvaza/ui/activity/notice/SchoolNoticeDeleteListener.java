package com.belvaza.ui.activity.notice;

import android.view.View;

/**
 * Delete click handler; it reads the row position from the view tag that the adapter set.
 */
class SchoolNoticeDeleteListener implements View.OnClickListener {
	final SchoolNoticeActivity activity;

	SchoolNoticeDeleteListener(SchoolNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteNotice((Integer) v.getTag());
	}
}
