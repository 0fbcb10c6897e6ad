/*
 * Handles the update dialog being cancelled, for example by Back: it closes the dialog, stops any
 * running download, then ends the activity for a forced update or moves on to the next page
 * otherwise.
 */
package com.beldatix.mobile.app.support;

import android.content.DialogInterface;

import com.beldatix.mobile.app.update.UpdateInfo;

/**
 * 监听应用程序更新对话框用户单击取消键后的回调事件处理类。
 */
class UpdateCancelListener implements DialogInterface.OnCancelListener {
	
	final UpdateSupportActivity activity;
	final UpdateInfo updateInfo;

	UpdateCancelListener(UpdateSupportActivity activity, UpdateInfo updateInfo) {
		this.activity = activity;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		
		if(activity.downloadTask != null) {
			activity.downloadTask.cancel(true);
		}
		
		// A forced update offers no way past the dialog, so cancelling it closes the activity
		// instead of continuing.
		if(updateInfo.isForceUpdate()) {
			activity.finish();
		}else {
			activity.navigatorToNextPage(UpdateSupportActivity.UpdateOption.GOTO_NEXT_PAGE);
		}
	}

}
