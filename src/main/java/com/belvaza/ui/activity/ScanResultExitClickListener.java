/*
 * Click handler for the exit button on the barcode result screen; it only finishes that activity
 * and touches nothing else.
 */
package com.belvaza.ui.activity;

import android.view.View;

/**
 * 二维码结果退出按钮点击监听器
 */
class ScanResultExitClickListener implements View.OnClickListener {
    final ScanBracodeResultActivity activity;
    
    ScanResultExitClickListener(ScanBracodeResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
