/*
 * Cancel button of the download progress dialog: it closes the dialog, marks the package file in
 * the checker's download directory for deletion at VM exit, stops the running task, then reports
 * to the listener.
 */
package com.belvaza.ui.activity.update;

import android.content.DialogInterface;

import com.belvaza.rest.entities.update.UpdaterResult;

import java.io.File;

class CancelDownloadClickListener implements DialogInterface.OnClickListener {

	final UpdateChecker updater;
	final UpdaterResult result;

	CancelDownloadClickListener(UpdateChecker context, UpdaterResult result) {
		this.updater = context;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		File f = new File(updater.getDownloadDir(), result.getFileName());
		f.deleteOnExit();
		if (updater.downloadTask != null)
			updater.downloadTask.cancel(true);
		// A mandatory update cannot be skipped, so cancelling it reports onExit rather than
		// onCancelled.
		if (result.getMustUpdate().equals("true")) {
			if (updater.listener != null)
				updater.listener.onExit();
		} else {
			if (updater.listener != null)
				updater.listener.onCancelled();
		}
	}

}
