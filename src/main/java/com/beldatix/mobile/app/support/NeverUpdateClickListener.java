/*
 * Handles the never-remind button: it saves the offered version code, which makes updateApp skip
 * that same version later, then moves on with NEVER_UPDATE.
 */
package com.beldatix.mobile.app.support;

import android.content.DialogInterface;

import com.beldatix.mobile.app.update.UpdateInfo;

class NeverUpdateClickListener implements DialogInterface.OnClickListener {
	final UpdateSupportActivity activity;
	final UpdateInfo updateInfo;

	NeverUpdateClickListener(UpdateSupportActivity activity, UpdateInfo updateInfo) {
		this.activity = activity;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setUpdateVersion(updateInfo.getVersionCode());
		activity.navigatorToNextPage(UpdateSupportActivity.UpdateOption.NEVER_UPDATE);
	}
}
