/*
 * Runs when the download progress dialog is cancelled, for example with the back key. It does what
 * the Cancel button does but does not mark the file for deletion.
 */
package com.belvaza.ui.activity.update;

import android.content.DialogInterface;

import com.belvaza.rest.entities.update.UpdaterResult;

/**
 * 下载进度块被撤消之后的处理
 */
class CancelDownloadDismissListener implements DialogInterface.OnCancelListener {
	final CheckUpdateActivity activity;
	final UpdaterResult result;
	
	CancelDownloadDismissListener(CheckUpdateActivity activity, UpdaterResult result) {
		this.activity = activity;
		this.result = result;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		//1：取消下载
		if(activity.downloadTask != null) {
			// cancel(true) asks the running task to stop; downloadTask stays null until
			// startDownload has run.
			activity.downloadTask.cancel(true);
		}
		//2：根据是否强制更新来做相应的跳转 或exit退出
		if (result.getMustUpdate().equals("true")) {
			activity.finish();
		} else {
			activity.handleUpdateOption(CheckUpdateActivity.UpdateOption.GOTO_NEXT_PAGE);
		}
	}
}
