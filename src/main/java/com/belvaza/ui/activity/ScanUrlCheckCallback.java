/*
 * Handles the server's check of a scanned URL on the scan screen. Every outcome resumes scanning:
 * the failure paths do so around their superclass handling, and the success path does so before
 * acting on the result. A state of 0 opens the scanned page, and any other state shows the result
 * page for that state.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.my.ScanUrlCheckResponseData;
import com.belvaza.rest.entities.my.ScanUrlCheckResult;
import com.belvaza.ui.widget.ToastHelper;

/**
 * URL校验回调 - 用于ScanBracodeActivity
 */
class ScanUrlCheckCallback extends TextTaskCallback {
    final ScanBracodeActivity activity;
    
    ScanUrlCheckCallback(ScanBracodeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void error(RemoteAccessorException error) {
        super.error(error);
        activity.resumeScan();
    }
    
    @Override
    public boolean isServerFailed() {
        activity.resumeScan();
        return super.isServerFailed();
    }
    
    @Override
    public void responseEmpty() {
        super.responseEmpty();
        activity.resumeScan();
    }
    
    @Override
    protected void failed(String msg) {
        super.failed(msg);
        activity.resumeScan();
    }
    
    protected void handleScanCheck(ScanUrlCheckResult result) {
        // Scanning resumes first, so it restarts even while the web page or result page is being
        // opened.
        activity.resumeScan();
        if (result != null) {
            if (result.getState() == 0) {
                activity.openScannedWebPage();
            } else {
                activity.showResultPage(result.getState());
            }
        } else {
            // A null result on success only shows a toast reporting that the check data failed; no
            // page is opened.
            ToastHelper.show(getContext(), "校验数据失败");
        }
    }
    
    @Override
    protected ResponseData<ScanUrlCheckResult> createResponseData(String raw) {
        return new ScanUrlCheckResponseData();
    }
    
    @Override
    protected void success(Object result) {
        handleScanCheck((ScanUrlCheckResult) result);
    }
}
