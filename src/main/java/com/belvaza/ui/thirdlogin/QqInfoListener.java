/*
 * Receives the QQ user info requested by QqAuthListener and, when the code is 200 and the map is
 * non-empty, converts it together with the uid into a ThirdLoginQQ for that listener's callback.
 */
package com.belvaza.ui.thirdlogin;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * 获取QQ用户信息
 */
class QqInfoListener implements SocializeListeners.UMDataListener {

    final QqAuthListener qqAuthListener;
    final String uid;

    QqInfoListener(QqAuthListener qqAuthListener, String uid) {
        this.qqAuthListener = qqAuthListener;
        this.uid = uid;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int code, Map<String, Object> info) {
        // Any other code, a null map or an empty map produces no callback at all.
        if (code == 200 && info != null && !info.isEmpty()) {
            ThirdLoginQQ qq = ThirdLoginQQ.transformFromMap(info, uid);
            if (qqAuthListener.callback != null)
                qqAuthListener.callback.onSuccess(qq);
        }
    }

}
