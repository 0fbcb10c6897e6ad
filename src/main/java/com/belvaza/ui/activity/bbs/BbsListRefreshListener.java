/*
 * Paging handler for the home page list. Refresh restarts at page 1, and load-more fetches
 * whatever page currPage already holds.
 */
package com.belvaza.ui.activity.bbs;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.view.XListView;

class BbsListRefreshListener implements XListView.RefreshListener {

    final BbsHomePageActivity activity;

    BbsListRefreshListener(BbsHomePageActivity bbshomepageactivity) {
        activity = bbshomepageactivity;
    }

    @Override
    public void onRefresh() {
        activity.currPage = 1;
        activity.loadBbsList();
        // User info is reloaded only when the viewed user is someone else who is not a friend, and
        // not on the my_notes or my_notes_like tabs.
        if (!activity.isFriend && activity.loginUser.getId().longValue() != activity.userId && activity.tabType != R.id.my_notes && activity.tabType != R.id.my_notes_like)
            activity.loadUserInfo();
        return;
    }

    @Override
    public void onLoadMore() {
        activity.loadBbsList();
    }
}
