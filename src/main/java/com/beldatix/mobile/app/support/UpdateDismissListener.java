/*
 * Handles a click on the update dialog's dismiss button in the same way as cancelling it, and also
 * marks the downloaded file in the download folder for deletion.
 */
package com.beldatix.mobile.app.support;

import android.content.DialogInterface;

import com.beldatix.mobile.app.update.UpdateInfo;

import java.io.File;

/**
 * 监听应用程序更新对话框用户单击后的回调事件处理类。<br>
 * 该对话框在检测到软件更新后，如用户单击取消则触发该事件回调。
 */
class UpdateDismissListener implements DialogInterface.OnClickListener {
	
	final UpdateSupportActivity activity;
	final UpdateInfo updateInfo;

	UpdateDismissListener(UpdateSupportActivity activity, UpdateInfo updateInfo) {
		this.activity = activity;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 若是用户放弃下载则清除当前下载文件
		new File(activity.downloadFolder, updateInfo.getFileName())
				.deleteOnExit();
		
		// The task is null when no download was started, so it is only cancelled if one exists.
		if(activity.downloadTask != null) {
			activity.downloadTask.cancel(true);
		}
		
		// Under a forced update the user may not continue without updating, so the activity is
		// finished.
		if(updateInfo.isForceUpdate()) {
			activity.finish();
		}else {
			activity.navigatorToNextPage(UpdateSupportActivity.UpdateOption.GOTO_NEXT_PAGE);
		}
	}

}
