package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.bbs.BbsInfoResponseData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

/**
 * Post detail (TXQ_TZ001): shows the post as the list header, then loads its comments from the
 * first page. A missing post or a failed request shows the load error.
 */
class NoteInfoCallback extends TextTaskCallback<BbsInfoResult> {
    final BbsNoteDetailActivity activity;

    NoteInfoCallback(BbsNoteDetailActivity activity) {
        this.activity = activity;
        setContext(activity);
    }

    @Override
    protected ResponseData<BbsInfoResult> createResponseData(String content) {
        return new BbsInfoResponseData();
    }

    @Override
    protected void success(BbsInfoResult result) {
        if (result == null) {
            activity.finishRefresh();
            activity.showLoadError();
            return;
        }
        activity.bbsInfo = result;
        activity.adapter.setTopicInfo(result);
        activity.lastReplyId = 0;
        activity.loadReplyList(activity.bbsId);
        activity.showFirstTimeDialog();
        // Opened from a list's comment button: the input is focused at once.
        if (activity.hasInputExtra) {
            activity.hasInputExtra = false;
            activity.inputEditText.requestFocus();
            activity.showKeyboard();
        }
    }

    @Override
    protected void failed(String errorMsg) {
        super.failed(errorMsg);
        activity.finishRefresh();
        activity.showLoadError();
    }

    @Override
    public void responseEmpty() {
        super.responseEmpty();
        activity.finishRefresh();
        activity.showLoadError();
    }
}
