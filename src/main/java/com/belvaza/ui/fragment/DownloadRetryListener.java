/*
 * Accepts the download prompt for an app that could not be started. It dismisses the prompt and
 * shows the progress dialog before calling downloadApp, which needs the dialog and progress bar
 * that showDownloadDialog creates.
 */
package com.belvaza.ui.fragment;

import android.content.DialogInterface;

import com.belvaza.rest.entities.index.SubApp;

class DownloadRetryListener implements DialogInterface.OnClickListener {
	final AppLauncher fragment;
	final SubApp app;

	DownloadRetryListener(AppLauncher fragment, SubApp app) {
		this.fragment = fragment;
		this.app = app;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
		fragment.showDownloadDialog();
		fragment.downloadApp(app);
	}
}
