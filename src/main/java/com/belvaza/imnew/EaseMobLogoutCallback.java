/*
 * Logout result handler used by ImHelper.logoutIm; only the no-argument method acts, logging a
 * success message.
 */
package com.belvaza.imnew;

import com.easemob.EMCallBack;
import com.belvaza.utils.LogUtils2;

final class EaseMobLogoutCallback implements EMCallBack {

    @Override
    public void a() {
        LogUtils2.info("环信----退出成功");
    }

    @Override
    public void a(int code, String message) {
    }

    @Override
    public void b(int code, String message) {
    }
}
