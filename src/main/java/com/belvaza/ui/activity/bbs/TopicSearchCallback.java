/*
 * Handles the topic search response for the topic picker. A result is passed to the activity's
 * handleSearchResult. Failure and an empty response first run the base handling, then hide the
 * progress bar and end the list's load-more state.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.bbs.TopicSearchResponseData;
import com.belvaza.rest.entities.bbs.TopicSearchResult;
import com.belvaza.rest.task.ToastTaskCallback;

class TopicSearchCallback extends ToastTaskCallback {
    final TopicSelectActivity activity;

    TopicSearchCallback(TopicSelectActivity topicSelectActivity) {
        this.activity = topicSelectActivity;
    }

    protected void onSearchLoaded(TopicSearchResult topicSearchResult) {
        // On success this callback changes no view itself and leaves all updating to the activity.
        this.activity.handleSearchResult(topicSearchResult);
    }

    @Override
    protected ResponseData<TopicSearchResult> createResponseData(String delivered) {
        return new TopicSearchResponseData();
    }

    @Override
    protected void failed(String message) {
        super.failed(message);
        // 8 is GONE; the progress bar hides and the list footer stops loading on failure and on
        // an empty response alike.
        this.activity.progressBar.setVisibility(8);
        this.activity.listView.finishLoadMore();
    }

    @Override
    public void responseEmpty() {
        // The base empty handling runs first, then the same cleanup as on failure.
        super.responseEmpty();
        this.activity.progressBar.setVisibility(8);
        this.activity.listView.finishLoadMore();
    }

    @Override
    protected void success(Object result) {
        onSearchLoaded((TopicSearchResult) result);
    }
}
