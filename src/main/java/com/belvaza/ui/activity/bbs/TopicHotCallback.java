/*
 * Stores the hot-topics response on the topic picker and then shows it. No failure or empty
 * handling is overridden here, so those cases follow the base callback.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.bbs.TopicHotResponseData;
import com.belvaza.rest.entities.bbs.TopicHotResult;

class TopicHotCallback extends TextProgressTaskCallback {
    final TopicSelectActivity activity;

    TopicHotCallback(TopicSelectActivity topicSelectActivity) {
        this.activity = topicSelectActivity;
    }

    protected void onHotLoaded(TopicHotResult topicHotResult) {
        // The result is stored before showHotTopics runs, so an empty search can later show the
        // same hot list again.
        this.activity.hotResult = topicHotResult;
        this.activity.showHotTopics();
    }

    @Override
    protected ResponseData<TopicHotResult> createResponseData(String delivered) {
        return new TopicHotResponseData();
    }

    @Override
    protected void success(Object result) {
        onHotLoaded((TopicHotResult) result);
    }
}
