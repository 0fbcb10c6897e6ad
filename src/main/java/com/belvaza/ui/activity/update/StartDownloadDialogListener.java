/*
 * Update button of the expired-version dialog: it shows the progress dialog and then starts the
 * download, which picks up the progress views just created.
 */
package com.belvaza.ui.activity.update;

import android.content.DialogInterface;

import com.belvaza.rest.entities.update.UpdaterResult;

class StartDownloadDialogListener implements DialogInterface.OnClickListener {
	final CheckUpdateActivity activity;
	final UpdaterResult result;
	
	StartDownloadDialogListener(CheckUpdateActivity activity, UpdaterResult result) {
		this.activity = activity;
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showDownloadingDialog(result);
		activity.startDownload(result);
	}
}
