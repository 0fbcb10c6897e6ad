package com.belvaza.imnew;

import android.content.Intent;

import com.tencent.TIMUserStatusListener;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.utils.LogUtils2;

/**
 * On a forced logout, sends the "belvaza.security.relogin" broadcast so the app returns to login.
 */
class UserStatusListener implements TIMUserStatusListener {

    final ImManager manager;

    UserStatusListener(ImManager manager) {
        this.manager = manager;
    }

    /**
     * 被踢下线
     */
    @Override
    public void onForceOffline() {
        //账号异常，被踢下线
        LogUtils2.debug("receive force offline message");
        //此时告知应用去界面登录了。
        Intent i = new Intent("belvaza.security.relogin");
        manager.application.sendBroadcast(i);
        LogUtils.debug("发送了强制退出广播。。。。。。。。。。。。。。。");
    }

    /**
     * 票据过期
     */
    @Override
    public void onUserSigExpired() {
        // An expired signature is only logged; no re-login is started here.
        LogUtils2.debug("票据过期，需要重新登录");
    }
}
