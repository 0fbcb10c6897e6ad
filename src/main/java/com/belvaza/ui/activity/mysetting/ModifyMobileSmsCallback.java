/*
 * Callback for the SMS code request on the modify-mobile screen; on success it shows a toast, sets
 * a 90-second countdown, disables the timer view and starts the activity's CountdownThread.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.task.ProgressTaskCallback;

class ModifyMobileSmsCallback extends ProgressTaskCallback {

	final ModifyMobileActivity activity;

	ModifyMobileSmsCallback(ModifyMobileActivity activity) {
		this.activity = activity;
	}

	protected void onCodeSent(DefaultResResult result) {
		activity.showToastMessage("短信已发送，请注意查收。");
		// countdownSeconds is set before the thread starts because ModifyMobileCountdownHandler
		// reads this field; the view stays disabled until that handler sees 0.
		activity.countdownSeconds = 90;
		activity.captchaTimerView.setEnabled(false);
		activity.new CountdownThread().start();
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		onCodeSent((DefaultResResult) result);
	}
}
