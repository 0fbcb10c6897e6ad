/*
 * Receives the result of the asynchronous SDK setup started through KeplerHelper. Both callbacks
 * only write a verbose log line, one for success and one for failure, and neither reads the stored
 * application.
 */
package com.belvaza.support;

import android.util.Log;

import com.kepler.jd.Listener.AsyncInitListener;

class JdInitListener implements AsyncInitListener {

    final SystemApplication application;

    JdInitListener(SystemApplication app) {
        application = app;
    }

    @Override
    public void onSuccess() {
        Log.v("jd-kpl", "----京东开普勒：授权成功----");
    }

    @Override
    public void onFailure() {
        Log.v("jd-kpl", "----京东开普勒：授权失败，请检查lib 工程资源引用；包名,签名证书是否和注册一致----");
    }
}
