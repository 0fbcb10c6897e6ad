/*
 * Text task callback for the password change request; on success it calls
 * ModifyPwdActivity.onPasswordChanged and does not pass the result on.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class ModifyPwdCallback extends TextTaskCallback {

	final ModifyPwdActivity activity;

	ModifyPwdCallback(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	protected void onPasswordChanged(DefaultResResult result) {
		activity.onPasswordChanged();
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		// The cast throws ClassCastException for any other result type.
		onPasswordChanged((DefaultResResult) result);
	}
}
