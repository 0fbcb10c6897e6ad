/*
 * Handles new search text in the topic picker by storing it as the keyword and emptying the list.
 * Empty text switches off load-more and shows the hot topics again. Any other text restarts paging
 * at page 0 and runs a search.
 */
package com.belvaza.ui.activity.bbs;

import android.text.TextUtils;

import com.belvaza.ui.widget.SearchView;

class SearchTextListener implements SearchView.OnSearchListener {
    final TopicSelectActivity activity;

    SearchTextListener(TopicSelectActivity topicSelectActivity) {
        this.activity = topicSelectActivity;
    }

    @Override // com.belvaza.ui.widget.SearchView.OnSearchListener
    public void onSearch(String text) {
        this.activity.keyword = text;
        this.activity.adapter.clearItems();
        if (TextUtils.isEmpty(text)) {
            this.activity.listView.setLoadMoreEnabled(false);
            this.activity.showHotTopics();
            return;
        }
        this.activity.currentPage = 0;
        this.activity.searchTopics();
    }
}
