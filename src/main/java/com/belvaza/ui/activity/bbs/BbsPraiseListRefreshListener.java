/*
 * Paging handler for the liker list. Refresh resets currPage, loadState and lastId to start over,
 * while load-more bumps currPage and keeps lastId as the cursor.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.common.view.XListView;

class BbsPraiseListRefreshListener implements XListView.RefreshListener {

    final BbsLikerDetailActivity activity;

    BbsPraiseListRefreshListener(BbsLikerDetailActivity likerDetailActivity) {
        activity = likerDetailActivity;
    }

    @Override
    public void onRefresh() {
        activity.currPage = 1;
        activity.loadState = 1;
        // A lastId of 0 makes the result callback replace items instead of appending them.
        activity.lastId = 0L;
        activity.loadPraiseList();
    }

    @Override
    public void onLoadMore() {
        activity.currPage++;
        activity.loadState = 2;
        activity.loadPraiseList();
    }
}
