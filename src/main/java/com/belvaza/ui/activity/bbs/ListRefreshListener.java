package com.belvaza.ui.activity.bbs;

import com.beldatix.common.view.XListView;

/**
 * Pull-down reloads the post and then its first page of comments; pull-up loads the comments
 * after lastReplyId.
 */
class ListRefreshListener implements XListView.RefreshListener {
    final BbsNoteDetailActivity activity;

    ListRefreshListener(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.beldatix.common.view.XListView.RefreshListener
    public void onRefresh() {
        activity.lastReplyId = 0;
        activity.loadBbsDetail(activity.bbsId);
    }

    @Override // com.beldatix.common.view.XListView.RefreshListener
    public void onLoadMore() {
        activity.loadReplyList(activity.bbsId);
    }
}
