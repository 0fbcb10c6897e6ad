/*
 * Passes a parsed QQ user to the activity's server login with the third-party id, the QQ login
 * type, screen name and profile image URL; failures are ignored.
 */
package com.belvaza.ui.thirdlogin.activity;

import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.ui.thirdlogin.AbstractThirdLogin.ThirdLoginCallback;
import com.belvaza.ui.thirdlogin.ThirdLoginQQ;

/**
 * QQ登录监听
 */
class QqLoginCallback implements ThirdLoginCallback<ThirdLoginQQ> {

    final BaseThirdLoginActivity activity;
    
    QqLoginCallback(BaseThirdLoginActivity activity){
    	this.activity = activity;
    }
    
    @Override
    public void onSuccess(ThirdLoginQQ bean) {
        // Argument order matches remoteLogin(unionId, userName, nickname, userInfo).
        activity.remoteLogin(bean.getThirdLoginId(), LoginReqData.login_type_QQ, bean.getScreen_name(), bean.getProfile_image_url());
    }

    @Override
    public void onFailure(String msg) {

    }
}
