package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.task.ProgressTaskCallback;

/**
 * 验证码登录或注册成功后保存登录用户并进入首页 - 用于MessageLoginAndRegistActivity
 */
class LoginResultCallback extends ProgressTaskCallback<LoginUserResult> {

	final MessageLoginAndRegistActivity activity;

	LoginResultCallback(MessageLoginAndRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseData<LoginUserResult> createResponseData(String content) {
		return new LoginResponseData();
	}

	@Override
	protected void success(LoginUserResult loginResult) {
		activity.getApplicationPreference().setToken(loginResult.getToken());
		activity.getApplicationPreference().setLoginName(activity.phoneNumber);
		activity.getApplicationPreference().setUserInfo(loginResult);
		activity.addLoginUserBeanToFactory(loginResult);
		activity.goToIndex();
	}
}
