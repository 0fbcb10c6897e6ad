/*
 * Exit button of the mandatory update dialog: it closes the dialog, calls
 * AbstractActivity.clearActivitiesFromStack and finishes this activity.
 */
package com.belvaza.ui.activity.update;

import android.view.View;

import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.ui.widget.MessageDialog;

class DismissAndExitAllListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	final MessageDialog dialog;
	
	DismissAndExitAllListener(CheckUpdateActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		LogUtils.debug("");
		AbstractActivity.clearActivitiesFromStack();
		LogUtils.debug("");
		// finish is called after the stack is cleared, so this activity ends whether or not the
		// clear included it.
		activity.finish();
	}

}
