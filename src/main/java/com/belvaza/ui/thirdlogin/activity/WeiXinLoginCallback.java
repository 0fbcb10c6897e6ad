/*
 * Passes a parsed WeiXin user to the activity's server login, using nickname and headimgurl where
 * the other platforms use screen name and profile image URL; failures are ignored.
 */
package com.belvaza.ui.thirdlogin.activity;

import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.ui.thirdlogin.AbstractThirdLogin.ThirdLoginCallback;
import com.belvaza.ui.thirdlogin.ThirdLoginWeiXin;

/**
 * 微信登录监听
 */
class WeiXinLoginCallback implements ThirdLoginCallback<ThirdLoginWeiXin> {
    
	final BaseThirdLoginActivity activity;
    
    WeiXinLoginCallback(BaseThirdLoginActivity activity){
    	this.activity = activity;
    }

    @Override
    public void onSuccess(ThirdLoginWeiXin bean) {
        // Argument order matches remoteLogin(unionId, userName, nickname, userInfo).
        activity.remoteLogin(bean.getThirdLoginId(), LoginReqData.login_type_Weixin, bean.getNickname(),bean.getHeadimgurl());
    }

    @Override
    public void onFailure(String msg) {

    }
}
