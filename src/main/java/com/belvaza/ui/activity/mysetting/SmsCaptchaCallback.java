/*
 * Callback for sending the SMS captcha on the password reset screen: success shows a toast, sets a
 * 90-second countdown, disables the timer text and launches CaptchaCountdownThread.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.task.ProgressTaskCallback;

class SmsCaptchaCallback extends ProgressTaskCallback {

	final ModifyPwdByCaptchaActivity activity;

	SmsCaptchaCallback(ModifyPwdByCaptchaActivity activity) {
		this.activity = activity;
	}

	protected void onCaptchaSent(DefaultResResult result) {
		activity.showToastMessage("短信已发送，请注意查收。");
		// ModifyPwdCountdownHandler displays this field and re-enables the timer text once it
		// reads 0.
		activity.countdownSeconds = 90;
		activity.captchaTimerText.setEnabled(false);
		activity.new CaptchaCountdownThread().start();
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		onCaptchaSent((DefaultResResult) result);
	}
}
