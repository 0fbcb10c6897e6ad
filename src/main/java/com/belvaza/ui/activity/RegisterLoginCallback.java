/*
 * After a login that follows registration, stores the returned user, registers it with the
 * activity, then resets the activity stack and lands on the index screen.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.LogUtils2;

/**
 * 注册后登录回调 - 用于Register_SelectSchool1Activity
 */
class RegisterLoginCallback extends TextProgressTaskCallback {
    
    final Register_SelectSchool1Activity activity;
    
    RegisterLoginCallback(Register_SelectSchool1Activity activity) {
        this.activity = activity;
    }
    
    /**
     * Runs only on success, with the user saved to preferences and the activity before any screen
     * change.
     */
    protected void handleLoginResult(LoginUserResult result) {
        activity.getApplicationPreference().setUserInfo(result);
        activity.addLoginUserBeanToFactory(result);
        LogUtils2.debug(result.toString());
        // Stack clearing and opening IndexActivity come before finish, so this activity is still
        // alive when the next screen is started.
        AbstractActivity.clearActivitiesFromStack(activity);
        activity.openActivity(IndexActivity.class);
        activity.finish();
    }
    
    @Override
    protected ResponseData createResponseData(String raw) {
        return new LoginResponseData();
    }
    
    @Override
    protected void success(Object result) {
        handleLoginResult((LoginUserResult) result);
    }
}
