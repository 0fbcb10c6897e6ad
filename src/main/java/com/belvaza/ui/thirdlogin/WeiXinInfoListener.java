/*
 * Converts the WeiXin user info requested by WeiXinAuthListener into a ThirdLoginWeiXin, paired
 * with the uid from authorization, and hands it to that listener's callback.
 */
package com.belvaza.ui.thirdlogin;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * 获取微信用户信息
 */
class WeiXinInfoListener implements SocializeListeners.UMDataListener {

    final WeiXinAuthListener weiXinAuthListener;
    final String uid;

    WeiXinInfoListener(WeiXinAuthListener weiXinAuthListener, String uid) {
        this.weiXinAuthListener = weiXinAuthListener;
        this.uid = uid;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int code, Map<String, Object> info) {
        // Only code 200 with a non-empty map reaches the callback; any other result is dropped and
        // nothing reports it.
        if (code == 200 && info != null && !info.isEmpty()) {
            ThirdLoginWeiXin weiXin = ThirdLoginWeiXin.transformFromMap(info, uid);
            if (weiXinAuthListener.callback != null)
                weiXinAuthListener.callback.onSuccess(weiXin);
        }
    }
}
