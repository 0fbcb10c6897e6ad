/*
 * Dialog button handler that passes NEXT_UPDATE to the activity's handleUpdateOption and does
 * nothing else; the dialog is not dismissed here.
 */
package com.belvaza.ui.activity.update;

import android.content.DialogInterface;

class NextUpdateClickListener implements DialogInterface.OnClickListener {

	final CheckUpdateActivity activity;

	NextUpdateClickListener(CheckUpdateActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.handleUpdateOption(CheckUpdateActivity.UpdateOption.NEXT_UPDATE);
	}

}
