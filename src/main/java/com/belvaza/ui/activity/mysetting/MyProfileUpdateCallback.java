/*
 * Callback for a profile update whose success applies the value given at construction to the sex
 * label, the cached login user and the stored user info, and then sends a user-info-changed
 * broadcast.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class MyProfileUpdateCallback extends TextTaskCallback {

	final MyProfileActivity activity;
	final String value;

	MyProfileUpdateCallback(MyProfileActivity activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	protected void onProfileUpdated(DefaultResResult result) {
		activity.sexText.setText(value);
		// The user object is changed before it is written to preferences, so the stored copy holds
		// the new value.
		activity.loginUser.setSex(value);
		activity.getApplicationPreference().setUserInfo(activity.loginUser);
		activity.setUserInfoChangeBroadcast();
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String content) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		onProfileUpdated((DefaultResResult) result);
	}
}
