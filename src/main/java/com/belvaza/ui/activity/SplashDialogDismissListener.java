package com.belvaza.ui.activity;

import android.view.View;

/**
 * 对话框消除监听器 - 用于SplashNewActivity
 */
class SplashDialogDismissListener implements View.OnClickListener {
    
    final SplashNewActivity activity;
    
    SplashDialogDismissListener(SplashNewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.configDialog.dismiss();
    }
}
