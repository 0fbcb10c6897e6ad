/*
 * Runs on the UI thread after the offline check. With stored user info it shows a network-problem
 * toast and continues to the index or scheme target; otherwise it finishes the activity and ends
 * the process.
 */
package com.belvaza.ui.activity;

/**
 * 网络检查Runnable - 用于SplashNewActivity
 */
class SplashNetworkCheckRunnable implements Runnable {
    final SplashInitThread owner;
    final boolean wasDisconnected;
    
    SplashNetworkCheckRunnable(SplashInitThread owner, boolean wasDisconnected) {
        this.owner = owner;
        this.wasDisconnected = wasDisconnected;
    }
    
    @Override
    public void run() {
        if (wasDisconnected) {
            owner.activity.showToast("亲，您的网络开小差了");
            owner.activity.goToIndexOrScheme();
        } else {
            owner.activity.finish();
            // System.exit stops the whole process, not only this screen.
            System.exit(0);
        }
    }
}
