package com.belvaza.im.activity;

import com.beldatix.common.view.XListView;

class FriendSearchRefreshListener implements XListView.RefreshListener {

    final FriendSearchActivity activity;

    FriendSearchRefreshListener(FriendSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A pull to refresh only resets the list header. Only load-more starts a new search
        // with the same keyword.
        this.activity.listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        this.activity.loadResults(this.activity.keyword);
    }
}
