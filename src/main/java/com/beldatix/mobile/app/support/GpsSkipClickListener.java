/*
 * Handles the skip button of the GPS prompt: it marks the prompt as handled so it is not shown
 * again, then closes the dialog.
 */
package com.beldatix.mobile.app.support;

import android.content.DialogInterface;

class GpsSkipClickListener implements DialogInterface.OnClickListener {
	
	final LocationSupportActivity activity;
	
	GpsSkipClickListener(LocationSupportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setAlreadySettingGps();	//跳过处理
		activity.closeAlertDialog();
	}

}
