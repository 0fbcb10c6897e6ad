/*
 * Callback for submitting app feedback; on success it thanks the user with a toast and finishes
 * SuggestAppActivity.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class SuggestAppCallback extends TextTaskCallback {

	final SuggestAppActivity activity;

	SuggestAppCallback(SuggestAppActivity activity) {
		this.activity = activity;
	}

	protected void onSubmitSuccess(DefaultResResult result) {
		activity.showToastMessage("感谢您的反馈");
		activity.finish();
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String content) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		// The result is cast to DefaultResResult, which throws ClassCastException for any other
		// type, and its contents are not read.
		onSubmitSuccess((DefaultResResult) result);
	}
}
