/*
 * Closes a message dialog and asks UpdateChecker to show its progress dialog and then start the
 * download for the same result.
 */
package com.belvaza.ui.activity.update;

import android.view.View;

import com.belvaza.rest.entities.update.UpdaterResult;
import com.belvaza.ui.widget.MessageDialog;

class DismissAndDownloadListener implements View.OnClickListener {
	final UpdateChecker owner;
	final MessageDialog dialog;
	final UpdaterResult result;
	
	DismissAndDownloadListener(UpdateChecker owner, MessageDialog dialog, UpdaterResult result) {
		this.owner = owner;
		this.dialog = dialog;
		this.result = result;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The progress dialog is requested before the download starts, the same order that
		// DismissAndForcedDownloadListener uses.
		owner.showDownloadProgressDialog(result);
		owner.startDownload(result);
	}

}
