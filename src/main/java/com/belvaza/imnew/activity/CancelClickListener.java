/*
 * Cancels the group operation screen's rename dialog on click; calling cancel() rather than
 * dismiss() also fires any cancel listener set on that dialog.
 */
package com.belvaza.imnew.activity;

import android.view.View;

/**
 * 取消对话框。
 */
class CancelClickListener implements View.OnClickListener {
	final WXCgroupOperateyActivity operateActivity;

	CancelClickListener(WXCgroupOperateyActivity operateActivity) {
		this.operateActivity = operateActivity;
	}

	@Override
	public void onClick(View v) {
		operateActivity.renameDialog.cancel();
	}

}
