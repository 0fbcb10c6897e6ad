/*
 * Final step of the AbstractThirdLogin flow: the user map is parsed by the subclass's parseUser
 * and sent to the stored callback, or the result code is reported as a failure.
 */
package com.belvaza.ui.thirdlogin;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * 获取用户信息回调 ,微信、qq 。。。
 */
class ThirdLoginInfoListener implements SocializeListeners.UMDataListener {

    final String uid;
    final AbstractThirdLogin thirdLogin;

    ThirdLoginInfoListener(AbstractThirdLogin abstractThirdLogin, String uid) {
        this.thirdLogin = abstractThirdLogin;
        this.uid = uid;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int code, Map<String, Object> info) {
        if (code == 200 && info != null && !info.isEmpty()) {
            thirdLogin.callback.onSuccess(thirdLogin.parseUser(info, uid));
        } else {
            // The message is the code as text, e.g. "200" when the code was 200 but the map was
            // null or empty.
            thirdLogin.callback.onFailure(String.valueOf(code));
        }
    }

}
