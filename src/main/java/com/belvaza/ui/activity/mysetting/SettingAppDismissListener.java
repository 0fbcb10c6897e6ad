/*
 * Click handler that dismisses the settings confirm dialog and does nothing else, the same as
 * SettingAppCancelListener.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class SettingAppDismissListener implements View.OnClickListener {

	final SettingAppActivity activity;

	SettingAppDismissListener(SettingAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
}
