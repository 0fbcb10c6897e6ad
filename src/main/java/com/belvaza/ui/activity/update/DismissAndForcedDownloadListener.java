/*
 * Update button of the mandatory dialog: closes the dialog, opens the progress dialog and starts
 * the download.
 */
package com.belvaza.ui.activity.update;

import android.view.View;

import com.belvaza.rest.entities.update.UpdaterResult;
import com.belvaza.ui.widget.MessageDialog;

class DismissAndForcedDownloadListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	final MessageDialog dialog;
	final UpdaterResult result;
	
	DismissAndForcedDownloadListener(CheckUpdateActivity activity, 
			MessageDialog dialog, UpdaterResult result) {
		this.activity = activity;
		this.dialog = dialog;
		this.result = result;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Order matters here: showDownloadingDialog sets the progress views that startDownload
		// then hands to the download callback.
		activity.showDownloadingDialog(result);
		activity.startDownload(result);
	}
}
