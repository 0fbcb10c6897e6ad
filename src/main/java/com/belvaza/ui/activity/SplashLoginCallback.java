/*
 * Handles the reply to the splash screen's login request. Success stores the token and user info,
 * saves the user and goes to the index or scheme target. Failure blanks the token and goes to
 * login or guide. A transport error is posted as message 2 to the activity handler.
 */
package com.belvaza.ui.activity;

import android.os.Message;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * 登录回调 - 用于SplashNewActivity
 */
class SplashLoginCallback extends TextTaskCallback {
    
    final SplashNewActivity activity;
    
    SplashLoginCallback(SplashNewActivity activity) {
        this.activity = activity;
    }
    
    protected void handleLoginResult(LoginUserResult result) {
        // Unlike SplashAutoLoginCallback, this path leaves the disconnected flag as it is.
        activity.preference.setToken(result.getToken());
        activity.preference.setUserInfo(result);
        activity.saveLoginUser(result);
        System.out.println(result);
        activity.goToIndexOrScheme();
    }
    
    @Override
    protected ResponseData<LoginUserResult> createResponseData(String raw) {
        return new LoginResponseData();
    }
    
    @Override
    protected void failed(String msg) {
        super.failed(msg);
        activity.preference.setToken("");
        activity.goToLoginOrGuide();
    }
    
    @Override
    public void error(RemoteAccessorException error) {
        super.error(error);
        // Sending through the handler routes the toast and navigation through
        // SplashMessageHandler's case 2 instead of acting here.
        Message message = new Message();
        message.what = 2;
        message.obj = error.getMessage();
        activity.handler.sendMessage(message);
    }
    
    @Override
    protected void success(Object result) {
        handleLoginResult((LoginUserResult) result);
    }
}
