/*
 * Refresh listener for the topic picker list. Pull-to-refresh does nothing, and load-more asks the
 * activity for another search.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.common.view.XListView;

class TopicSelectRefreshListener implements XListView.RefreshListener {
    final TopicSelectActivity activity;

    TopicSelectRefreshListener(TopicSelectActivity topicSelectActivity) {
        this.activity = topicSelectActivity;
    }

    @Override // com.beldatix.common.view.XListView.RefreshListener
    public void onRefresh() {
    }

    @Override // com.beldatix.common.view.XListView.RefreshListener
    public void onLoadMore() {
        this.activity.searchTopics();
    }
}
