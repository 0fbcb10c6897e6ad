/*
 * Progress-text task callback for the mobile auth request that, on success, calls goToNewMobile on
 * the activity with the mobile string given at construction.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class ModifyMobileAuthCallback extends TextProgressTaskCallback {

	final ModifyMobileAuthienActivity activity;
	final String mobile;

	ModifyMobileAuthCallback(ModifyMobileAuthienActivity activity,
			String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	protected void onAuthSuccess(DefaultResResult result) {
		activity.goToNewMobile(mobile);
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		// The response text is not read; a new DefaultResponseData is returned for every response.
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		// The cast throws ClassCastException if the result is any other type.
		onAuthSuccess((DefaultResResult) result);
	}
}
