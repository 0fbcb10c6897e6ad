/*
 * Handles the server reply to a third-party login request. A success stores the returned token and
 * user, clears the activity stack and opens IndexActivity. A failure starts registration at
 * Register_SelectSchool1Activity with the platform details, and a remote access error is posted to
 * the activity's handler to be shown as a toast.
 */
package com.belvaza.ui.thirdlogin.activity;

import android.os.Message;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.task.ProgressTaskCallback;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.Register_SelectSchool1Activity;

/**
 * 登录回调处理
 */
class LoginRemoteCallback extends ProgressTaskCallback {

	final BaseThirdLoginActivity activity;
	/**
	 * Used only by failed, to carry the platform identity and profile into registration.
	 */
	final String loginType, unionId, nickname, avatarUrl;

    LoginRemoteCallback(BaseThirdLoginActivity activity , String loginType, String unionId, String nickname, String avatarUrl){
    	this.activity = activity;
    	this.loginType = loginType;
    	this.unionId = unionId;
    	this.nickname = nickname;
    	this.avatarUrl = avatarUrl;
    }
    
	@Override
	protected void success(Object response) {
		// The cast relies on createResponseData producing a LoginResponseData, whose result type
		// is LoginUserResult.
		handleLoginResult((LoginUserResult)response);
	}

	@Override
	protected void failed(String message) {
		AppUtils.startActivity(activity, Register_SelectSchool1Activity.newIntent(activity, loginType, unionId, nickname, avatarUrl));
	}

	@Override
	public void error(RemoteAccessorException e) {
		// The message text is sent through the activity's handler, which turns it into a toast.
		Message msg = new Message();
        msg.obj = e.getMessage();
        activity.handler.sendMessage(msg);    //通知主线程
	}

	 /**
     * 存放登录用户信息
     */
    protected void handleLoginResult(LoginUserResult result) {
        // The login name is reset to empty for a third-party login, then the token and full user
        // result are saved.
        activity.getApplicationPreference().setLoginName("");
        activity.getApplicationPreference().setToken(result.getToken());
        activity.getApplicationPreference().setUserInfo(result);
        activity.addLoginUserBeanToFactory(result);
        // The stack is cleared before opening IndexActivity, and this activity is finished last,
        // so no login screen remains to return to.
        AbstractActivity.clearActivitiesFromStack(activity);
        activity.openActivity(IndexActivity.class);
        activity.finish();
    }

	@Override
	protected ResponseData<LoginUserResult> createResponseData(String jsonString) {
		// The JSON string is not read here; only an empty LoginResponseData is returned.
		return new LoginResponseData();
	}
}
