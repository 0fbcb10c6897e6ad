/*
 * OAuth listener used by AbstractThirdLogin.authorize. On completion it saves the Bundle's uid on
 * the login object and starts the user-info request for the same LoginType; start, error and
 * cancel do nothing.
 */
package com.belvaza.ui.thirdlogin;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * 授权回调接口 微信、qq...
 */
class ThirdLoginAuthListener implements SocializeListeners.UMAuthListener {

    final AbstractThirdLogin thirdLogin;
    final ThirdLoginFactory.LoginType loginType;
    
    ThirdLoginAuthListener(AbstractThirdLogin abstractThirdLogin, ThirdLoginFactory.LoginType loginType){
    	this.thirdLogin = abstractThirdLogin;
    	this.loginType = loginType;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        if(value != null){
            // Stored on the login object before the fetch. A null or empty uid makes fetchUserInfo
            // skip the request.
            thirdLogin.uid = value.getString("uid");
            thirdLogin.fetchUserInfo(loginType, thirdLogin.uid);
        }
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
