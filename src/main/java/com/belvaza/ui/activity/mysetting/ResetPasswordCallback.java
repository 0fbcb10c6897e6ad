/*
 * Callback for the captcha-based password reset: on success ModifyPwdByCaptchaActivity sets
 * RESULT_OK with an empty Intent and finishes. This returns to its caller, such as
 * ModifyPwdCaptchaListener's request with code 1.
 */
package com.belvaza.ui.activity.mysetting;

import android.app.Activity;
import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class ResetPasswordCallback extends TextTaskCallback {

	final ModifyPwdByCaptchaActivity activity;

	ResetPasswordCallback(ModifyPwdByCaptchaActivity activity) {
		this.activity = activity;
	}

	protected void onPasswordReset(DefaultResResult result) {
		Intent data = new Intent();
		// The result is set before finish so that the caller receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		onPasswordReset((DefaultResResult) result);
	}
}
