/*
 * Click handler that opens the URL captured at construction as a web page through the result
 * activity; each listener instance is tied to one URL.
 */
package com.belvaza.ui.activity;

import android.view.View;

/**
 * 二维码结果URL点击监听器
 */
class ScanResultUrlClickListener implements View.OnClickListener {
    final ScanBracodeResultActivity activity;
    final String url;
    
    ScanResultUrlClickListener(ScanBracodeResultActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    
    @Override
    public void onClick(View v) {
        activity.openWebPage(url);
    }
}
