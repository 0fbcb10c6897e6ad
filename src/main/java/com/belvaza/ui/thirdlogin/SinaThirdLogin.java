/*
 * Sina variant of AbstractThirdLogin; parseUser, called by ThirdLoginInfoListener, turns the
 * fetched user map and uid into a ThirdLoginSina.
 */
package com.belvaza.ui.thirdlogin;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;
import com.belvaza.ui.thirdlogin.ThirdLoginFactory.LoginType;

import java.util.Map;

/**
 * 新浪登录
 */
public class SinaThirdLogin extends AbstractThirdLogin {

    public SinaThirdLogin(UMSocialService service, Activity context, LoginType loginType) {
		super(service, context, loginType);
    }

    @Override
    public ThirdLoginBean parseUser(Map info, String uid) {
        return ThirdLoginSina.transformFromMap(info, uid);
    }
}
