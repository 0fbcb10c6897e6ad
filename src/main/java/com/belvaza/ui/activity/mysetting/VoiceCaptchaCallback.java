/*
 * Progress callback for requesting the captcha by voice call on the password reset screen. Unlike
 * SmsCaptchaCallback, success only shows a toast to watch for the incoming call and starts no
 * countdown.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.task.ProgressTaskCallback;

class VoiceCaptchaCallback extends ProgressTaskCallback {

	final ModifyPwdByCaptchaActivity activity;

	VoiceCaptchaCallback(ModifyPwdByCaptchaActivity activity) {
		this.activity = activity;
	}

	protected void onCaptchaCallSuccess(DefaultResResult result) {
		activity.showToastMessage("电话拨打中,请留意您的手机来电");
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		// A new DefaultResponseData is returned for every response, whatever its text.
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		onCaptchaCallSuccess((DefaultResResult) result);
	}
}
