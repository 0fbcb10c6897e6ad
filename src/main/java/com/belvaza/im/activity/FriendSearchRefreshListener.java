package com.belvaza.im.activity;

import com.beldatix.common.view.XListView;

class FriendSearchRefreshListener implements XListView.a {

    final FriendSearchActivity activity;

    FriendSearchRefreshListener(FriendSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // A pull to refresh only resets the list header. Only load-more (b) starts a new search
        // with the same keyword.
        this.activity.listView.a(false);
    }

    @Override
    public void b() {
        this.activity.loadResults(this.activity.keyword);
    }
}
