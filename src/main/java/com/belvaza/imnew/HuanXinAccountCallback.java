/*
 * Handles the server reply to the chat account request sent by ImHelper.loginIm. It logs in
 * through ChatMessageManager when credentials arrive and only logs when the request fails.
 */
package com.belvaza.imnew;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.im.huanxin.HuanXinAccountResponse;
import com.belvaza.im.huanxin.HuanXinAccountResult;
import com.belvaza.ui.common.ChatMessageManager;
import com.belvaza.utils.LogUtils2;

final class HuanXinAccountCallback extends TextTaskCallback {

    /**
     * Login with the received huanxin account
     */
    protected void onAccountReceived(HuanXinAccountResult resultData) {

        // Login needs a non-null result with a non-empty username and password; TextUtils.isEmpty
        // counts null as empty. No completion callback is passed to login.
        if (resultData != null && !TextUtils.isEmpty(resultData.getUsername()) && !TextUtils.isEmpty(resultData.getPassword())) {
            LogUtils2.printf("获取环信用户名和密码成功", new Object[0]);
            ChatMessageManager.getInstance().login(resultData.getUsername(), resultData.getPassword(), null);
        } else {
            LogUtils2.info("登录环信聊天服务器失败---");
        }
    }

    @Override
    protected ResponseData<HuanXinAccountResult> createResponseData(String responseBody) {
        // The body argument is not read here; each reply gets a new HuanXinAccountResponse.
        return new HuanXinAccountResponse();
    }

    @Override
    protected void failed(String message) {
        LogUtils2.printf("获取环信用户名和密码失败" + message, new Object[0]);
    }

    @Override
    protected void success(Object data) {
        onAccountReceived((HuanXinAccountResult) data);
    }
}
