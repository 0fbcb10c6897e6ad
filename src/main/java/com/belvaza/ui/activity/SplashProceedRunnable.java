/*
 * Runnable that calls showUpdateDialog on the splash activity and does nothing else.
 */
package com.belvaza.ui.activity;

/**
 * 显示更新对话框Runnable - 用于SplashNewActivity
 */
class SplashProceedRunnable implements Runnable {
    final SplashNewActivity activity;
    
    SplashProceedRunnable(SplashNewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.showUpdateDialog();
    }
}
