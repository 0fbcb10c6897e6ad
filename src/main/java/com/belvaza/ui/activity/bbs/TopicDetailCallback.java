/*
 * Handles the topic detail response by storing the topic on both the activity and the adapter. It
 * then resets the paging cursor lastId to -1 and requests the first page of posts, so the post
 * list is loaded only after its header arrives. On failure it stops the loading indicator and
 * nothing else.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.bbs.TopicDetailResponseData;
import com.belvaza.rest.entities.bbs.TopicDetailResult;
import com.belvaza.rest.task.ToastTaskCallback;

class TopicDetailCallback extends ToastTaskCallback {
    final TopicDetailActivity activity;

    TopicDetailCallback(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    protected void onTopicDetailLoaded(TopicDetailResult topicDetailResult) {
        this.activity.topicDetail = topicDetailResult;
        this.activity.adapter.setTopicDetail(topicDetailResult);
        this.activity.lastId = -1L;
        this.activity.loadTopicBbsList();
    }

    @Override
    protected ResponseData<TopicDetailResult> createResponseData(String delivered) {
        return new TopicDetailResponseData();
    }

    @Override
    protected void failed(String message) {
        this.activity.stopLoading();
    }

    @Override
    protected void success(Object result) {
        onTopicDetailLoaded((TopicDetailResult) result);
    }
}
