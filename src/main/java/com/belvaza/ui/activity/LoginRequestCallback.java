package com.belvaza.ui.activity;

import android.os.Message;

import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.task.ProgressTaskCallback;
import com.belvaza.utils.LogUtils2;

/**
 * Handles the login response. On success it saves the session and moves to the index screen. On
 * failure it posts the error text to messageHandler, which shows it as a toast.
 */
class LoginRequestCallback extends ProgressTaskCallback {

	final LoginActivityNew activity;
	final String account;
	
	LoginRequestCallback(LoginActivityNew activity, String account) {
		this.activity = activity;
		this.account = account;
	}
	
	@Override
	protected ResponseData<LoginUserResult> createResponseData(String content) {
		return new LoginResponseData();
	}

	@Override
	protected void success(Object data) {
		onLoginSuccess((LoginUserResult)data);
	}
	
	@Override
	public void error(RemoteAccessorException e) {
		// Errors are passed through messageHandler so the toast is shown on the main thread.
		Message msgMessage = new Message();
		msgMessage.obj = e.getMessage();
		activity.messageHandler.sendMessage(msgMessage);
	}
	
	/**
	 * Saves the token, name and user before the activity stack is cleared, so IndexActivity can
	 * read them.
	 */
	protected void onLoginSuccess(LoginUserResult loginResult) {
		activity.getApplicationPreference().setToken(loginResult.getToken());
		activity.getApplicationPreference().setLoginName(account);
		activity.getApplicationPreference().setUserInfo(loginResult);

		activity.addLoginUserBeanToFactory(loginResult);

		LogUtils2.log(loginResult.toString());
		// Clears the other activities so that back from the index screen does not return to login.
		// Then this activity finishes.
		AbstractActivity.clearActivitiesFromStack(activity);
		activity.openActivity(IndexActivity.class);
		activity.finish();
	}
}
