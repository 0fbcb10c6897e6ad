/*
 * Pull-to-refresh sets replace mode (0) and reloads the topic detail, which in turn reloads the
 * first page of posts. Load-more sets append mode (1) and fetches the next page. The mode is set
 * before each request because the list callback reads it.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.common.view.XListView;

class TopicDetailRefreshListener implements XListView.RefreshListener {
    final TopicDetailActivity activity;

    TopicDetailRefreshListener(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    @Override // com.beldatix.common.view.XListView.RefreshListener
    public void onRefresh() {
        this.activity.mode = 0;
        this.activity.loadTopicDetail();
    }

    @Override // com.beldatix.common.view.XListView.RefreshListener
    public void onLoadMore() {
        this.activity.mode = 1;
        this.activity.loadTopicBbsList();
    }
}
