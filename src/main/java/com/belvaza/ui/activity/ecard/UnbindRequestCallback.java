/*
 * Handles the first unbind request. On success it ignores the response body and moves the activity
 * on to phone verification with the value given at construction.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class UnbindRequestCallback extends TextProgressTaskCallback {

	final EcardUnbindActivity activity;

	/**
	 * Passed unchanged to startPhoneVerify when the request succeeds.
	 */
	final String value;

	UnbindRequestCallback(EcardUnbindActivity activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	protected void handleResult(DefaultResResult bean) {
		activity.startPhoneVerify(value);
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String result) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object data) {
		DefaultResResult result = (DefaultResResult) data;
		handleResult(result);
	}

}
