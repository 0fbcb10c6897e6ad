/*
 * Later button of the install dialog for a downloaded package: it closes the dialog and reports
 * NEVER_UPDATE to handleUpdateOption without saving any version.
 */
package com.belvaza.ui.activity.update;

import android.view.View;

import com.belvaza.ui.widget.MessageDialog;

class DismissAndPostponeListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	final MessageDialog dialog;
	
	DismissAndPostponeListener(CheckUpdateActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.handleUpdateOption(CheckUpdateActivity.UpdateOption.NEVER_UPDATE);
	}
}
