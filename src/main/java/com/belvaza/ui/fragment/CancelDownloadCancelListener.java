/*
 * Runs when the download dialog is cancelled with the back key. It dismisses the dialog and
 * cancels AppLauncher's download task, skipping the cancel if no download was started.
 */
package com.belvaza.ui.fragment;

import android.content.DialogInterface;

class CancelDownloadCancelListener implements DialogInterface.OnCancelListener {

	final AppLauncher fragment;

	CancelDownloadCancelListener(AppLauncher fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		// 取消下载
		if (fragment.downloadTask != null) fragment.downloadTask.cancel(true);
		
	}
}
