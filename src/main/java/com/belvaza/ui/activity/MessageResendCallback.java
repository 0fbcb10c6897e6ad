/*
 * Handles a successful SMS resend by restarting a 90-second countdown on the resend button.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.task.ProgressTaskCallback;

class MessageResendCallback extends ProgressTaskCallback {

	final MessageLoginAndRegistActivity activity;
	
	MessageResendCallback(MessageLoginAndRegistActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected ResponseData<DefaultResResult> createResponseData(String content) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object data) {
		onResendSuccess((DefaultResResult)data);
	}
	
	protected void onResendSuccess(DefaultResResult result) {
		activity.showToastMessage("已重发短信，请注意查收。");
		// The counter is set before the thread starts, so the first tick reads 90. The button
		// stays disabled until the countdown handler re-enables it at zero.
		activity.countdownSeconds = 90;
		activity.sendCodeText.setEnabled(false);
		activity.new CountdownThread().start();
	}

}
