/*
 * Click handler for the done button on the barcode result screen; it only finishes that activity
 * and touches nothing else.
 */
package com.belvaza.ui.activity;

import android.view.View;

/**
 * 二维码结果完成按钮点击监听器
 */
class ScanResultDoneClickListener implements View.OnClickListener {
    final ScanBracodeResultActivity activity;
    
    ScanResultDoneClickListener(ScanBracodeResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
