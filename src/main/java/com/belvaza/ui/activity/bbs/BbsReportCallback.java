/*
 * Handles the response to a report sent from the note detail screen. The reply is parsed as a
 * default result, and success shows a short confirmation toast.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class BbsReportCallback extends TextProgressTaskCallback {
    final BbsNoteDetailActivity activity;

    BbsReportCallback(BbsNoteDetailActivity bbsnotedetailactivity) {
        activity = bbsnotedetailactivity;
    }


    @Override
    protected void success(Object result) {
        handleReportResult((DefaultResResult) result);
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String data) {
        return new DefaultResponseData();
    }

    protected void handleReportResult(DefaultResResult result) {
        // Only the success path is overridden here; failure handling comes from
        // TextProgressTaskCallback.
        activity.showToastMessageForShort("举报成功");
    }
}
