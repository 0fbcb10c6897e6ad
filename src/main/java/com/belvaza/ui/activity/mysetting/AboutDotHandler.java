/*
 * Keeps the settings screen's about red dot and new-version label in step with the stored update
 * flag, reading that flag afresh on every message received.
 */
package com.belvaza.ui.activity.mysetting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AboutDotHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Both views follow the one about_dot flag, so they always show or hide together.
		if (settingActivity.getApplicationPreference().getUpdateRedDot().about_dot) {
			settingActivity.aboutRedDot.setVisibility(View.VISIBLE);
			settingActivity.newVersionText.setVisibility(View.VISIBLE);
		}
		else {
			settingActivity.aboutRedDot.setVisibility(View.GONE);
			settingActivity.newVersionText.setVisibility(View.GONE);
		}
	}

	final SettingAppActivity	settingActivity;

	AboutDotHandler(SettingAppActivity settingActivity) {
		this.settingActivity = settingActivity;
	}
}
