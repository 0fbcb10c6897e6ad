/*
 * Handles the settings button of the GPS prompt by marking the prompt as handled, so onCreate no
 * longer shows it, and then opening the system location-source settings screen.
 */
package com.beldatix.mobile.app.support;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class GpsSettingsClickListener implements DialogInterface.OnClickListener {
	
	final LocationSupportActivity activity;
	
	GpsSettingsClickListener(LocationSupportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//引导到设置位置页面
		activity.setAlreadySettingGps();
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		activity.startActivity(intent);
	}

}
