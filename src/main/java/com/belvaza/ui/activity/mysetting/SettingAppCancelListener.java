/*
 * Click handler that only dismisses the settings screen's confirm dialog and leaves the activity
 * and its data untouched.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class SettingAppCancelListener implements View.OnClickListener {

	final SettingAppActivity activity;

	SettingAppCancelListener(SettingAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
}
