/*
 * Starts the download when the user accepts a forced update. The progress dialog is shown before
 * downloadFile runs because showDownloadDialog captures the dialog and progress bar that
 * downloadFile hands to the download callback.
 */
package com.beldatix.mobile.app.support;

import android.content.DialogInterface;

import com.beldatix.mobile.app.update.UpdateInfo;

// 强迫更新
class ForceUpdateClickListener implements DialogInterface.OnClickListener {
	final UpdateSupportActivity activity;
	final UpdateInfo updateInfo;

	ForceUpdateClickListener(UpdateSupportActivity activity, UpdateInfo updateInfo) {
		this.activity = activity;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showDownloadDialog(updateInfo);
		activity.downloadFile(updateInfo);
	}
}
