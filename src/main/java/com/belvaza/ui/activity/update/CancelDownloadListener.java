/*
 * Handles a cancel of the progress dialog, such as the back key, like its cancel button without
 * the file cleanup: dismiss, stop the task, then report onExit when the update is mandatory or
 * onCancelled otherwise.
 */
package com.belvaza.ui.activity.update;

import android.content.DialogInterface;

import com.belvaza.rest.entities.update.UpdaterResult;

class CancelDownloadListener implements DialogInterface.OnCancelListener {

	final UpdateChecker updater;
	final UpdaterResult result;

	CancelDownloadListener(UpdateChecker updater, UpdaterResult result) {
		this.updater = updater;
		this.result = result;
	}

	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		if (updater.downloadTask != null)
			updater.downloadTask.cancel(true);
		if (result.getMustUpdate().equals("true")) {
			if (updater.listener != null)
				updater.listener.onExit();
		} else {
			if (updater.listener != null)
				updater.listener.onCancelled();
		}
	}
}
