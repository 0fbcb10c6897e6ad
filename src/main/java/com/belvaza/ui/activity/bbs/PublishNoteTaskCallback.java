/*
 * Handles the reply to a publish request: createResponseData supplies a PublishBbsResponseData
 * parser and success passes the result to showPublishResult. That sends an update broadcast and a
 * change-item broadcast (1 when the scope is all, else 2), marks the activity published and, only
 * when the result has no score, shows a toast and finishes.
 */
package com.belvaza.ui.activity.bbs;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.bbs.PublishBbsResponseData;
import com.belvaza.rest.entities.bbs.PublishBbsResult;

class PublishNoteTaskCallback extends TextProgressTaskCallback {
    final BbsPostNoteActivity activity;

    PublishNoteTaskCallback(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    protected void showPublishResult(PublishBbsResult result) {
        activity.broadcastUpdate();
        activity.sendChangeItemBroadcast(activity.seeScopeAll?1:2);
        String score = result.getScore();
        activity.published = true;
        // With a score present the activity stays open, though published is already set.
        if (TextUtils.isEmpty(score)) {
            activity.showToastMessageForShort("发布成功");
            activity.finish();
        }
    }

    @Override
    protected ResponseData<PublishBbsResult> createResponseData(String jsonData) {
        ResponseData responseData = new PublishBbsResponseData();
        return responseData;
    }

    @Override
    protected void success(Object result) {
        PublishBbsResult data = (PublishBbsResult) result;
        showPublishResult(data);
    }
}
