/*
 * Handles the server reply to a barcode decode request from the scan screen and sends the decoded
 * target to a web view, a URI handler or a result page. Every failure path calls resumeScan so
 * scanning restarts: transport error, server-failure check, empty reply and failed message. Error
 * and server-failure checks resume before their superclass handling; empty and failed replies
 * resume after it. The success path never resumes scanning itself.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.index.BracodeDecodeResponseData;
import com.belvaza.rest.entities.index.BracodeDecodeResult;

/**
 * 条码解码回调 - 用于ScanBracodeActivity
 */
class BracodeDecodeCallback extends TextTaskCallback {
    final ScanBracodeActivity activity;
    
    BracodeDecodeCallback(ScanBracodeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void error(RemoteAccessorException error) {
        activity.resumeScan();
        super.error(error);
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
    
    protected void handleDecodeResult(BracodeDecodeResult result) {
        // A null result or null data does nothing at all, so scanning stays paused on this path.
        if (result != null && result.getData() != null) {
            // Type "0" opens toUrl in the in-app web view and type "1" hands it to openUri. Any
            // other type, null included, shows the result page with state -1.
            if ("0".equals(result.getData().getType())) {
                activity.openWebView(result.getData().getToUrl());
            } else if ("1".equals(result.getData().getType())) {
                activity.openUri(result.getData().getToUrl());
            } else {
                activity.showResultPage(-1);
            }
        }
    }
    
    @Override
    protected ResponseData<BracodeDecodeResult> createResponseData(String raw) {
        return new BracodeDecodeResponseData();
    }
    
    @Override
    protected void success(Object result) {
        handleDecodeResult((BracodeDecodeResult) result);
    }
}
