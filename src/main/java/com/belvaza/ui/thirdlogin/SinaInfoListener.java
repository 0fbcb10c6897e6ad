/*
 * Converts the Sina user info requested by SinaAuthListener into a ThirdLoginSina, paired with the
 * uid from authorization, and passes it to that listener's callback.
 */
package com.belvaza.ui.thirdlogin;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * 获取新浪用户信息
 */
class SinaInfoListener implements SocializeListeners.UMDataListener {

    final SinaAuthListener sinaAuthListener;
    final String uid;

    SinaInfoListener(SinaAuthListener sinaAuthListener, String uid) {
        this.sinaAuthListener = sinaAuthListener;
        this.uid = uid;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int code, Map<String, Object> info) {
        // Only code 200 with a non-empty map reaches the callback; every other result is dropped
        // without any report.
        if (code == 200 && info != null && !info.isEmpty()) {
            ThirdLoginSina sina = ThirdLoginSina.transformFromMap(info, uid);
            if (sinaAuthListener.callback != null)
                sinaAuthListener.callback.onSuccess(sina);
        }
    }

}
