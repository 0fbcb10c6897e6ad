/*
 * Click handler for the back button on the barcode result screen; it only finishes that activity,
 * with no other state change.
 */
package com.belvaza.ui.activity;

import android.view.View;

/**
 * 二维码结果返回按钮点击监听器
 */
class ScanResultBackClickListener implements View.OnClickListener {
    final ScanBracodeResultActivity activity;
    
    ScanResultBackClickListener(ScanBracodeResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
