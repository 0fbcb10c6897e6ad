/*
 * Closes the school dialog and opens the school picker for a result with request code 6, passing
 * the R.id.my_profile_custom id under the flag key.
 */
package com.belvaza.ui.activity.mysetting;

import android.os.Bundle;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.ui.activity.Register_SelectSchool1Activity;

class SelectSchoolClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		profileActivity.schoolDialog.dismiss();
		Bundle extras = new Bundle();
		extras.putInt("flag", R.id.my_profile_custom);
		profileActivity.openActivtyForResult(Register_SelectSchool1Activity.class, extras, 6);
	}

	final MyProfileActivity	profileActivity;

	SelectSchoolClickListener(MyProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}
}
