/*
 * Handles the download dialog's cancel button. It dismisses the dialog and cancels AppLauncher's
 * download task, skipping the cancel when no task exists yet.
 */
package com.belvaza.ui.fragment;

import android.content.DialogInterface;

class CancelDownloadClickListener implements DialogInterface.OnClickListener {

	final AppLauncher fragment;

	CancelDownloadClickListener(AppLauncher fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
		// 取消下载
		if (fragment.downloadTask != null) fragment.downloadTask.cancel(true);
		
	}
}
