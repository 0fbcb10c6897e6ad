package com.belvaza.ui.activity;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.BehaviorAnalysisUtil;

/**
 * 启动页初始化线程 - 用于SplashNewActivity
 */
class SplashInitThread extends Thread {
    
    final SplashNewActivity activity;
    
    SplashInitThread(SplashNewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        BehaviorAnalysisUtil.trackSplash(activity);
        activity.preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
        activity.remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        activity.onSplashDone();
        
        // With no network, waits one second, then continues offline if a user was saved, or exits
        // otherwise.
        if (!AppUtils.isNetworkAvailable()) {
            SystemApplication.setWasDisconnected(true);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            
            // Despite the name, this is true when a saved user exists, which allows offline entry.
            final boolean wasDisconnected = activity.preference.getUserInfo() != null;
            activity.runOnUiThread(new SplashNetworkCheckRunnable(this, wasDisconnected));
        } else {
            // Key exchange happens only when the network is available.
            activity.exchangeKeys();
        }
    }
}
