/*
 * Click handler for a link on the barcode result screen. It copies the URL captured at
 * construction to the clipboard through the activity instead of opening it.
 */
package com.belvaza.ui.activity;

import android.view.View;

/**
 * 二维码结果链接点击监听器
 */
class ScanResultLinkClickListener implements View.OnClickListener {
    final ScanBracodeResultActivity activity;
    final String url;
    
    ScanResultLinkClickListener(ScanBracodeResultActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    
    @Override
    public void onClick(View v) {
        // Copies the text fixed at construction time.
        activity.copyToClipboard(url);
    }
}
