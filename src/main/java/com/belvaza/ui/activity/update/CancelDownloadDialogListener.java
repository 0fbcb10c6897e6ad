/*
 * Handles the Cancel button of the download progress dialog. It stops the running download and
 * marks the file for deletion, then either finishes the activity or moves on, depending on whether
 * the update is mandatory.
 */
package com.belvaza.ui.activity.update;

import android.content.DialogInterface;

import com.belvaza.rest.entities.update.UpdaterResult;

import java.io.File;

/**
 * 取消下载按钮监听事件处理类
 */
class CancelDownloadDialogListener implements DialogInterface.OnClickListener {
	final CheckUpdateActivity activity;
	final UpdaterResult result;
	
	CancelDownloadDialogListener(CheckUpdateActivity activity, UpdaterResult result) {
		this.activity = activity;
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The path joins downloadFolder, which onCreate sets, with the file name from the server
		// result. deleteOnExit removes the file only when the VM terminates.
		File file = new File(activity.downloadFolder, result.getFileName());
		file.deleteOnExit();
		//1：取消下载
		if(activity.downloadTask != null) {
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
