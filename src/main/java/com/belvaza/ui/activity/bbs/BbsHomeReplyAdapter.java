/*
 * Like controller bound to the home page. After a like succeeds, it redraws the activity's list
 * adapter so the new like state shows. A failed like, a load-state change or a long press on a
 * reply leaves the screen as it is.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsLikeController;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class BbsHomeReplyAdapter extends BbsLikeController {

    final BbsHomePageActivity activity;

    BbsHomeReplyAdapter(BbsHomePageActivity activity, Context cxt) {
        super(cxt);
        this.activity = activity;
    }

    @Override
    public void onLoadStateChanged(boolean isOnStart) {

    }

    @Override
    protected void onLikeSucceeded() {
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onLikeFailed() {
    }

    @Override
    public void onReplyItemLongClick(View view, BbsInfoResult bbsInfoResult, BbsReplayItemInfo bbsReplayItemInfo, int i) {

    }
}
