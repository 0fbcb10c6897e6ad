/*
 * Logs the result of the greeting message FriendshipManager sends after a friend add: success goes
 * through onMessageSent, and failure logs the SDK's description string.
 */
package com.belvaza.imnew.model;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.belvaza.utils.LogUtils2;

class SendMessageCallback implements TIMValueCallBack {

    final FriendshipManager manager;

    SendMessageCallback(FriendshipManager manager) {

        this.manager = manager;
    }

    public void onMessageSent(TIMMessage msg) {
        LogUtils2.log("FriendshipInfo -----发送消息成功");
    }

    @Override
    public void onError(int code, String desc) {
        LogUtils2.log("FriendshipInfo -----发送消息失败：" + desc);
    }

    @Override
    public void onSuccess(Object arg0) {
        // The raw success value is cast to TIMMessage before forwarding.
        onMessageSent((TIMMessage) arg0);
    }
}
