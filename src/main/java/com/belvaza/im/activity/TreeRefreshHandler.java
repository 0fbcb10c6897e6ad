/*
 * Connects the pull-to-refresh frame to CataLogTreeActivity: a pull calls startSync, and a pull is
 * allowed only when the tree is scrolled to its very top.
 */
package com.belvaza.im.activity;

import android.view.View;

import com.pulltorefresh.PtrFrameLayout;
import com.pulltorefresh.PtrHandler;

class TreeRefreshHandler implements PtrHandler {

    final CataLogTreeActivity activity;

    TreeRefreshHandler(CataLogTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.activity.startSync();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // True only when position 0 is the first visible row and its top edge is not above the
        // list; an empty tree has no child at 0 and gives false.
        return this.activity.treeView.getFirstVisiblePosition() == 0 && (this.activity.treeView.getChildAt(0) != null && this.activity.treeView.getChildAt(0).getTop() >= 0);
    }
}
