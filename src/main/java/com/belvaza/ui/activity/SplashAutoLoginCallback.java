/*
 * Handles the reply to the splash screen's automatic login. Success clears the disconnected flag,
 * stores the token, saves the user and user info, then goes to the index or scheme target. A
 * failed reply blanks the token and goes to login or guide. A transport error posts message 2 to
 * the activity handler.
 */
package com.belvaza.ui.activity;

import android.os.Message;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.DebugTimeUtils;

/**
 * 自动登录回调 - 用于SplashNewActivity
 */
class SplashAutoLoginCallback extends TextTaskCallback {
    
    final SplashNewActivity activity;
    
    SplashAutoLoginCallback(SplashNewActivity activity) {
        this.activity = activity;
    }
    
    protected void handleLoginResult(LoginUserResult result) {
        DebugTimeUtils.log(104, "--------自动登录完成---------");
        SystemApplication.setWasDisconnected(false);
        activity.preference.setToken(result.getToken());
        activity.saveLoginUser(result);
        activity.preference.setUserInfo(result);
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
        // The handler runs the toast and navigation; SplashMessageHandler treats what = 2 as
        // showing the text, then going to login or guide.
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
