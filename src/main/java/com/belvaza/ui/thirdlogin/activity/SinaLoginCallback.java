/*
 * Passes a parsed Sina user to the activity's server login with the third-party id, the Sina login
 * type, screen name and profile image URL; failures are ignored.
 */
package com.belvaza.ui.thirdlogin.activity;

import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.ui.thirdlogin.AbstractThirdLogin.ThirdLoginCallback;
import com.belvaza.ui.thirdlogin.ThirdLoginSina;

/**
 * 新浪登录监听
 */
class SinaLoginCallback implements ThirdLoginCallback<ThirdLoginSina> {
    
	final BaseThirdLoginActivity activity;
    
    SinaLoginCallback(BaseThirdLoginActivity activity){
    	this.activity = activity;
    }

    @Override
    public void onSuccess(ThirdLoginSina bean) {
        // Argument order matches remoteLogin(unionId, userName, nickname, userInfo).
        activity.remoteLogin(bean.getThirdLoginId(), LoginReqData.login_type_Sina, bean.getScreen_name(), bean.getProfile_image_url());
    }

    @Override
    public void onFailure(String msg) {

    }
}
