/*
 * Button handler that moves an update into a background download: it tells the user, closes the
 * offer dialog, posts a download notification, then has the activity start fetching the result's
 * package.
 */
package com.belvaza.ui.activity.update;

import android.view.View;

import com.belvaza.rest.entities.update.UpdaterResult;
import com.belvaza.ui.widget.MessageDialog;

class BackgroundDownloadClickListener implements View.OnClickListener {

	final CheckUpdateActivity activity;
	final MessageDialog dialog;
	final UpdaterResult result;

	BackgroundDownloadClickListener(CheckUpdateActivity activity, MessageDialog dialog, UpdaterResult result) {
		this.activity = activity;
		this.dialog = dialog;
		this.result = result;
	}

	public void onClick(View v) {
		activity.showToastMessage("已进入后台下载中...");
		dialog.dismiss();
		activity.showDownloadNotification("正在下载更新包...");
		activity.startDownload(result);
	}

}
