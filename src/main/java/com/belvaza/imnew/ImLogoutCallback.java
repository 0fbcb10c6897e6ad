/*
 * Completion handler for the Tencent logout in ImManager.logoutTencent; neither success nor error
 * triggers any action.
 */
package com.belvaza.imnew;

import com.tencent.TIMCallBack;

class ImLogoutCallback implements TIMCallBack {

    final ImManager manager;

    ImLogoutCallback(ImManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String desc) {
    }

    @Override
    public void onSuccess() {
    }
}
