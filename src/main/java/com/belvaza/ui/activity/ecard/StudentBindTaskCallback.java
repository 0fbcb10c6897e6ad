/*
 * Handles the server response to the student binding request. On success, the returned user is
 * registered in the bean factory, saved to preferences and announced by broadcast. The screen then
 * sets bindSuccess and closes with a success result. closeUI hides the progress dialog and
 * re-enables the submit button.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;

class StudentBindTaskCallback extends TextTaskCallback {
	final StudentBindActivity activity;

	StudentBindTaskCallback(StudentBindActivity activity) {
		this.activity = activity;
	}

	protected void handleLogin(LoginUserResult user) {
		this.activity.addLoginUserBeanToFactory(user);

		this.activity.getApplicationPreference().setUserInfo(user);

		this.activity.setUserInfoChangeBroadcast();

		Intent returnIntent = new Intent();
		// The result and the catalog refresh broadcast are both set up before finish, so the
		// caller and listeners get them as the screen closes.
		this.activity.setResult(-1, returnIntent);

		this.activity.sendBroadcast(new Intent("ACTION_REFRESH_CATALOG_GROUP"));
		this.activity.bindSuccess = true;
		this.activity.finish();
	}

	@Override
	public void closeUI() {
		super.closeUI();

		this.activity.closeProgressDialog();
		this.activity.submitButton.setEnabled(true);
	}

	@Override
	protected ResponseData<LoginUserResult> createResponseData(String literal) {
		return new LoginResponseData();
	}

	@Override
	protected void success(Object data) {
		LoginUserResult user = (LoginUserResult) data;
		handleLogin(user);
	}
}
