package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.bbs.BbsReplayListResult;

import java.util.Iterator;
import java.util.List;

/**
 * Delete result (TXQ_TZ002). A deleted post is announced to the lists and the screen closes; a
 * deleted comment leaves the list and the post's comment count.
 */
class DeleteReplyCallback extends TextProgressTaskCallback<DefaultResResult> {
    final BbsNoteDetailActivity activity;
    final BbsReplayItemInfo replyItem;
    final BbsInfoResult bbs;

    DeleteReplyCallback(BbsNoteDetailActivity activity, BbsReplayItemInfo replyItem, BbsInfoResult bbs) {
        super(activity);
        this.activity = activity;
        this.replyItem = replyItem;
        this.bbs = bbs;
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String content) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(DefaultResResult result) {
        if (replyItem == null) {
            activity.sendDeleteBroadcast(bbs);
            activity.showToastMessageForShort("删除成功");
            activity.finish();
            return;
        }
        BbsReplayListResult replies = activity.replyListResult;
        if (replies != null) {
            removeReply(replies.getRows());
            if (replies.getHotReplyRows() != null) {
                removeReply(replies.getHotReplyRows().getRows());
            }
            activity.adapter.setReplyList(replies);
        }
        if (bbs.getReply() != null && bbs.getReply() > 0) {
            bbs.setReply(bbs.getReply() - 1L);
        }
        activity.adapter.notifyDataSetChanged();
        activity.showToastMessageForShort("删除成功");
    }

    private void removeReply(List<BbsReplayItemInfo> rows) {
        if (rows == null) {
            return;
        }
        for (Iterator<BbsReplayItemInfo> it = rows.iterator(); it.hasNext(); ) {
            if (it.next().getId() == replyItem.getId()) {
                it.remove();
            }
        }
    }
}
