/*
 * Only closes the profile screen's bind-mobile dialog when the attached view is clicked; nothing
 * else runs.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class DismissBindDialogListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		profileActivity.bindMobileDialog.dismiss();
	}

	final MyProfileActivity	profileActivity;

	DismissBindDialogListener(MyProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}
}
