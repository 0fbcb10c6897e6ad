/*
 * Starts a download from the dialog that handleUpdateResult builds, showing a notification instead
 * of a progress dialog.
 */
package com.belvaza.ui.activity.update;

import android.content.DialogInterface;

import com.belvaza.rest.entities.update.UpdaterResult;

/**
 * 确认下载选项监听器
 */
class ConfirmDownloadDialogListener implements DialogInterface.OnClickListener {
	final CheckUpdateActivity activity;
	final UpdaterResult result;
	
	ConfirmDownloadDialogListener(CheckUpdateActivity activity, UpdaterResult result) {
		this.activity = activity;
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No progress dialog is opened here, so startDownload passes the progress views that were
		// last set, or null.
		activity.showDownloadNotification("正在下载更新包...");
		activity.startDownload(result);
	}

}
