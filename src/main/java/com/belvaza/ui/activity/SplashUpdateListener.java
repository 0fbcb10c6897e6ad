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
    public void onCheckFailed(String errorMessage) {
        activity.initFromIntent();
    }
    
    @Override
    public void onUpdateSkipped() {
        activity.initFromIntent();
    }
    
    @Override
    public void onUpdateCancelled() {
        activity.initFromIntent();
    }
    
    @Override
    public void onExitRequired() {
        activity.finish();
    }
    
    @Override
    public void onDownloadStarted() {
    }
    
    @Override
    public void onUpdateFinished() {
        activity.initFromIntent();
    }
}
