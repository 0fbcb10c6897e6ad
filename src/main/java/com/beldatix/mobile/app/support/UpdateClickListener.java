/*
 * Handles the update-now button of the optional dialog the same way as a forced update: the
 * progress dialog is built first, then the download starts with its progress bar.
 */
package com.beldatix.mobile.app.support;

import android.content.DialogInterface;

import com.beldatix.mobile.app.update.UpdateInfo;

//现在更新
class UpdateClickListener implements DialogInterface.OnClickListener {
	final UpdateSupportActivity activity;
	final UpdateInfo updateInfo;

	UpdateClickListener(UpdateSupportActivity activity, UpdateInfo updateInfo) {
		this.activity = activity;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showDownloadDialog(updateInfo);
		activity.downloadFile(updateInfo);
	}
}
