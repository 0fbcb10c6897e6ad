/*
 * Called when a friend sync finishes, and calls refreshLayout.e() on CataLogTreeActivity.
 */
package com.belvaza.im.activity;

import com.drarara.jinmifeng.ncp.im.friendsync.FriendSyncManager;

class TreeRefreshListener implements FriendSyncManager.SyncListener {

    final CataLogTreeActivity activity;

    TreeRefreshListener(CataLogTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncFinished() {
        this.activity.refreshLayout.e();
    }
}
