/*
 * WeiXin variant of AbstractThirdLogin; parseUser, called by ThirdLoginInfoListener, turns the
 * fetched user map and uid into a ThirdLoginWeiXin.
 */
package com.belvaza.ui.thirdlogin;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;
import com.belvaza.ui.thirdlogin.ThirdLoginFactory.LoginType;

import java.util.Map;

/**
 * 微信登录
 */
public class WeiXinThirdLogin extends AbstractThirdLogin {

    public WeiXinThirdLogin(UMSocialService service, Activity context, LoginType loginType) {
		super(service, context, loginType);
    }

    @Override
    public ThirdLoginBean parseUser(Map info, String uid) {
        return ThirdLoginWeiXin.transformFromMap(info, uid);
    }
}
