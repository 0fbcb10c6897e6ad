/*
 * Click handler that opens ModifyPwdByCaptchaActivity for a result under request code 1 and
 * cancels the password screen's confirm dialog.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.view.View;

class ModifyPwdCaptchaListener implements View.OnClickListener {

	final ModifyPwdActivity activity;

	ModifyPwdCaptchaListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(),
				ModifyPwdByCaptchaActivity.class);
		// ResetPasswordCallback answers this request with RESULT_OK when the reset succeeds.
		activity.startActivityForResult(intent, 1);
		activity.confirmDialog.cancel();
	}
}
