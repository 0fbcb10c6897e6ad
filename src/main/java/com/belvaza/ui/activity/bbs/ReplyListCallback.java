package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.bbs.BbsReplayListResponse;
import com.belvaza.rest.entities.bbs.BbsReplayListResult;

/**
 * Comments (TXQ_PL001): the first page (lastReplyId 0) replaces the list, later pages are
 * appended. A page shorter than 10 turns load-more off.
 */
class ReplyListCallback extends TextTaskCallback<BbsReplayListResult> {
    private static final int PAGE_SIZE = 10;
    final BbsNoteDetailActivity activity;

    ReplyListCallback(BbsNoteDetailActivity activity) {
        this.activity = activity;
        setContext(activity);
    }

    @Override
    protected ResponseData<BbsReplayListResult> createResponseData(String content) {
        return new BbsReplayListResponse();
    }

    @Override
    protected void success(BbsReplayListResult result) {
        // finishRefresh reads lastReplyId, so it runs before the cursor moves.
        activity.finishRefresh();
        if (result == null || result.getRows() == null) {
            activity.listView.setLoadMoreEnabled(false);
            return;
        }
        if (activity.lastReplyId == 0 || activity.replyListResult == null) {
            activity.replyListResult = result;
            activity.adapter.setReplyList(result);
        } else {
            activity.adapter.appendReplies(result);
        }
        activity.listView.setLoadMoreEnabled(result.getRows().size() >= PAGE_SIZE);
        if (result.getRows().size() > 0) {
            activity.lastReplyId = result.getRows().get(result.getRows().size() - 1).getId();
        }
    }

    @Override
    protected void failed(String errorMsg) {
        super.failed(errorMsg);
        activity.finishRefresh();
    }

    @Override
    public void responseEmpty() {
        super.responseEmpty();
        activity.finishRefresh();
    }
}
