/*
 * Handles confirmation of the settings screen's bind-phone prompt by starting the phone number
 * input screen with the bind-mobile extra set to true, then closing that prompt.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.activity.Register_InputPhoneNumActivity;

class BindPhoneDialogClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(settingActivity.getApplicationContext(), Register_InputPhoneNumActivity.class);
		intent.putExtra("BUNDLE_KEY_BIND_MOBILE", true);
		AppUtils.startActivity(settingActivity, intent);
		// bindDialog is created in showBindMobileDialog, which is also where this listener is
		// attached, so it is set by the time a click arrives.
		settingActivity.bindDialog.dismiss();
	}

	final SettingAppActivity	settingActivity;

	BindPhoneDialogClickListener(SettingAppActivity settingActivity) {
		this.settingActivity = settingActivity;
	}
}
