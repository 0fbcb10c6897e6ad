package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsLikeController;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

/**
 * Actions of the post detail list: likes, author and floor clicks come from BbsLikeController; a
 * sort change reloads the comments and a comment click opens its menu.
 */
class ReplyAdapter extends BbsLikeController {
    final BbsNoteDetailActivity activity;

    ReplyAdapter(BbsNoteDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onLoadStateChanged(boolean descending) {
        activity.lastReplyId = 0;
        activity.loadReplyList(activity.bbsId);
    }

    @Override
    protected void onLikeSucceeded() {
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onLikeFailed() {
    }

    @Override
    public void onReplyItemLongClick(View anchor, BbsInfoResult bbsInfo, BbsReplayItemInfo replyInfo, int floor) {
        new BbsMenuPopup(activity, bbsInfo, replyInfo, new ReplyMenuCallback(activity, bbsInfo, replyInfo)).show(anchor);
    }
}
