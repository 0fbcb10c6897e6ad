/*
 * Receives the login-info reply requested by ImManager.syncLoginInfo and continues with the
 * Tencent login.
 */
package com.belvaza.imnew;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.imnew.model.GetLoginInfoResponseData;
import com.belvaza.imnew.model.tencent.ImIdentityManager;

class LoginInfoCallback extends TextTaskCallback {

    final ImManager manager;

    LoginInfoCallback(ImManager manager) {
        this.manager = manager;
    }

    /**
     * 登录信息获取成功后登录腾讯IM
     */
    protected void onLoginInfoLoaded(ImIdentityManager resultData) {
        // The object passed in is not read; loginTencent takes the identifier and signature from
        // ImIdentityManager.getInstance().
        manager.loginTencent();
    }

    @Override
    protected ResponseData<ImIdentityManager> createResponseData(String responseBody) {
        return new GetLoginInfoResponseData();
    }

    @Override
    protected void success(Object data) {
        onLoginInfoLoaded((ImIdentityManager) data);
    }
}
