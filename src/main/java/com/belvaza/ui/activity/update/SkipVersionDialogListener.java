/*
 * "Ignore this version" button: it saves the version code so that automatic checks in
 * handleUpdateResult go straight on for that version, then reports NEVER_UPDATE.
 */
package com.belvaza.ui.activity.update;

import android.content.DialogInterface;

import com.belvaza.rest.entities.update.UpdaterResult;

class SkipVersionDialogListener implements DialogInterface.OnClickListener {
	final CheckUpdateActivity activity;
	final UpdaterResult result;
	
	SkipVersionDialogListener(CheckUpdateActivity activity, UpdaterResult result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The version is saved before handleUpdateOption runs, so it is stored even if that call
		// leaves this activity.
		activity.saveLocalVersion(result.getAppVersionCode());
		activity.handleUpdateOption(CheckUpdateActivity.UpdateOption.NEVER_UPDATE);
	}
}
