/*
 * Click handler for the close button on the barcode result screen; it only finishes that activity
 * and touches nothing else.
 */
package com.belvaza.ui.activity;

import android.view.View;

/**
 * 二维码结果关闭按钮点击监听器
 */
class ScanResultCloseClickListener implements View.OnClickListener {
    final ScanBracodeResultActivity activity;
    
    ScanResultCloseClickListener(ScanBracodeResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
