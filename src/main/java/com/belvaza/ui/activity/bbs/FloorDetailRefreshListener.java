/*
 * Maps list gestures onto the activity's paging state: refresh sets listMode 1 and page 1,
 * load-more sets listMode 2 and moves to the next page, and both then reload the replies.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.common.view.XListView;

class FloorDetailRefreshListener implements XListView.RefreshListener {
    final BbsNoteFloorDetailActivity activity;

    FloorDetailRefreshListener(BbsNoteFloorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.listMode = 1;
        activity.currPage = 1;
        activity.loadReplyList();
    }

    @Override
    public void onLoadMore() {
        activity.listMode = 2;
        // The page moves on before the request, e.g. page 2 becomes 3.
        activity.currPage++;
        activity.loadReplyList();
    }
}
