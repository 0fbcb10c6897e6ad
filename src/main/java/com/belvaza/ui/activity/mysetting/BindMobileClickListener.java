/*
 * Handles the confirm action of the profile screen's bind-mobile dialog by opening the phone
 * number input screen with the bind-mobile extra set to true, then closing the dialog.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.activity.Register_InputPhoneNumActivity;

class BindMobileClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(profileActivity.getApplicationContext(), Register_InputPhoneNumActivity.class);
		intent.putExtra("BUNDLE_KEY_BIND_MOBILE", true);
		AppUtils.startActivity(profileActivity, intent);
		// The dialog is closed after the launch, so MyProfileActivity.bindMobileDialog must
		// already be set when this runs.
		profileActivity.bindMobileDialog.dismiss();
	}

	final MyProfileActivity	profileActivity;

	BindMobileClickListener(MyProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}
}
