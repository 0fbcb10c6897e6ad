/*
 * Exit button of the expired-version dialog: it closes the activity's alert dialog, clears the
 * activity stack through AbstractActivity and finishes this activity.
 */
package com.belvaza.ui.activity.update;

import android.content.DialogInterface;

import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.core.util.LogUtils;

/**
 * 退出APP事件监听类
 */
class ExitAppDialogListener implements DialogInterface.OnClickListener {
	final CheckUpdateActivity activity;
	
	ExitAppDialogListener(CheckUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.closeAlertDialog();
		LogUtils.debug("");
		AbstractActivity.clearActivitiesFromStack();
		LogUtils.debug("");
		// finish follows the stack clear so that this activity ends as well.
		activity.finish();
	}
}
