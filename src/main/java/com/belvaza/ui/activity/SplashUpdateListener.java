/*
 * Update check listener for the splash screen. Exit finishes the activity and download start does
 * nothing. Every other outcome continues startup through initFromIntent.
 */
package com.belvaza.ui.activity;

import com.belvaza.ui.activity.update.UpdateChecker;

/**
 * 更新回调监听器 - 用于SplashNewActivity
 */
class SplashUpdateListener implements UpdateChecker.UpdateCallback {
    final SplashNewActivity activity;
    
    SplashUpdateListener(SplashNewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onNoUpdate() {
        activity.initFromIntent();
    }
    
    @Override
    public void onError(String errorMessage) {
        activity.initFromIntent();
    }
    
    @Override
    public void onRemindLater() {
        activity.initFromIntent();
    }
    
    @Override
    public void onCancelled() {
        activity.initFromIntent();
    }
    
    @Override
    public void onExit() {
        activity.finish();
    }
    
    /**
     * Nothing continues startup from this callback; the activity stays on the splash screen until
     * another outcome arrives.
     */
    @Override
    public void onDownloadStart() {
    }
    
    @Override
    public void onInstallStarted() {
        activity.initFromIntent();
    }
}
