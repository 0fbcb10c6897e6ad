/*
 * Only dismisses MyProfileActivity.schoolDialog when clicked, without opening the school
 * selection.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class DismissSchoolDialogListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		profileActivity.schoolDialog.dismiss();
	}

	final MyProfileActivity	profileActivity;

	DismissSchoolDialogListener(MyProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}
}
