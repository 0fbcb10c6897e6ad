/*
 * Result handler for ImManager.loginTencent: success runs initAfterLogin to create the IM
 * singletons and the status listener, while failure only logs the code and description.
 */
package com.belvaza.imnew;

import com.tencent.TIMCallBack;
import com.belvaza.utils.LogUtils2;

class TencentLoginCallback implements TIMCallBack {

    final ImManager manager;

    TencentLoginCallback(ImManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String desc) {
        LogUtils2.debug("----腾讯聊天登录失败：" + code + "-" + desc);
    }

    @Override
    public void onSuccess() {
        LogUtils2.debug("----腾讯聊天登录成功----");
        manager.initAfterLogin();
    }
}
