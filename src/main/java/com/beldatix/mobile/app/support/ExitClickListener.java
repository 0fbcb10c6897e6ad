/*
 * Handles the exit button of the forced-update dialog: it closes the alert, clears the activity
 * stack and finishes the host activity, so declining a forced update leaves the app.
 */
package com.beldatix.mobile.app.support;

import android.content.DialogInterface;

import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.core.util.LogUtils;

class ExitClickListener implements DialogInterface.OnClickListener {
	final UpdateSupportActivity activity;

	ExitClickListener(UpdateSupportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.closeAlertDialog();
		LogUtils.debug("+++++++++++ 关闭警告窗口");
		AbstractActivity.clearActivitiesFromStack();
		LogUtils.debug("+++++++++++ 清空栈");
		activity.finish();
	}
}
