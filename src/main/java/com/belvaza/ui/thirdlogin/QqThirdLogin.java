/*
 * QQ variant of AbstractThirdLogin; its only own step is parseUser, which ThirdLoginInfoListener
 * calls to turn the fetched user map and uid into a ThirdLoginQQ.
 */
package com.belvaza.ui.thirdlogin;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;
import com.belvaza.ui.thirdlogin.ThirdLoginFactory.LoginType;

import java.util.Map;

/**
 * QQ登录
 */
public class QqThirdLogin extends AbstractThirdLogin {

    public QqThirdLogin(UMSocialService service, Activity context, LoginType loginType) {
		super(service, context, loginType);
    }

    @Override
    public ThirdLoginBean parseUser(Map info, String uid) {
       return ThirdLoginQQ.transformFromMap(info, uid);
    }
}
