/*
 * Closes the install dialog for a downloaded mandatory update and finishes this activity, without
 * calling clearActivitiesFromStack.
 */
package com.belvaza.ui.activity.update;

import android.view.View;

import com.belvaza.ui.widget.MessageDialog;

class DismissAndExitListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	final MessageDialog dialog;
	
	DismissAndExitListener(CheckUpdateActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
