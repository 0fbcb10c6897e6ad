/*
 * Applies one page of friend search results to FriendSearchActivity and advances its paging state.
 * Page 1 replaces the adapter contents and later pages are appended. Load-more stays enabled, and
 * currentPage grows, only when a full page came back.
 */
package com.belvaza.im.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.my.MyHy002ResponseData;
import com.belvaza.rest.entities.my.MyHy002Result;

class FriendSearchLoadCallback extends TextProgressTaskCallback {

    final FriendSearchActivity activity;

    FriendSearchLoadCallback(FriendSearchActivity activity) {
        this.activity = activity;
    }

    protected void onSearchResultLoaded(MyHy002Result result) {
        // currentPage is read before it is incremented below, so here it names the page just
        // received.
        if (this.activity.currentPage == 1) {
            this.activity.adapter.replaceItems(result.getData());
        } else {
            this.activity.adapter.addItems(result.getData());
        }
        // A null or empty data list only refreshes the adapter here.
        if (result.getData() == null || result.getData().size() == 0) {
            this.activity.adapter.notifyDataSetChanged();
        }
        // Example: with pageSize 20, a page of 20 keeps load-more on and moves currentPage from 1
        // to 2. A page of 7, an empty page or a null list turns load-more off and leaves
        // currentPage unchanged.
        if (result.getData() != null && result.getData().size() != 0 && result.getData().size() >= this.activity.pageSize) {
            // finishLoadMore is called in both branches, so the load in progress always ends.
            this.activity.listView.finishLoadMore();
            this.activity.listView.setLoadMoreEnabled(true);
            ++this.activity.currentPage;
        } else {
            this.activity.listView.finishLoadMore();
            this.activity.listView.setLoadMoreEnabled(false);
        }
    }

    @Override
    protected ResponseData<MyHy002Result> createResponseData(String responseText) {
        return new MyHy002ResponseData();
    }

    @Override
    protected void success(Object data) {
        onSearchResultLoaded((MyHy002Result) data);
    }
}
