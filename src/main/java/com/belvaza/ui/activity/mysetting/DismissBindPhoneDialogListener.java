/*
 * Only closes the settings screen's bind-phone prompt; showBindMobileDialog attaches it to the
 * button labelled as cancel.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class DismissBindPhoneDialogListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		settingActivity.bindDialog.dismiss();
	}

	final SettingAppActivity	settingActivity;

	DismissBindPhoneDialogListener(SettingAppActivity settingActivity) {
		this.settingActivity = settingActivity;
	}
}
