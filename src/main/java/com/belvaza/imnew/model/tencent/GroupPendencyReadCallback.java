/*
 * Completion handler for the group pendency read report. It logs the error code on failure and a
 * success line on success.
 */
package com.belvaza.imnew.model.tencent;

import com.tencent.TIMCallBack;
import com.belvaza.utils.LogUtils2;

class GroupPendencyReadCallback implements TIMCallBack {

    final GroupPendencyItem pendency;

    GroupPendencyReadCallback(GroupPendencyItem pendency) {
        this.pendency = pendency;
    }

    @Override
    public void onError(int code, String s) {
        LogUtils2.log("read all GroupManager message error,code " + code);
    }

    @Override
    public void onSuccess() {
        LogUtils2.log("read all GroupManager message succeed");
    }
}
