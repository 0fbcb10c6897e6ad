package com.belvaza.ui.activity.bbs;

import com.belvaza.ui.share.ShareService;

/**
 * Share result of a post: success is confirmed with a toast.
 */
class ShareSuccessCallback extends ShareService.ShareResultAdapter {
    final BbsNoteDetailActivity activity;

    ShareSuccessCallback(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void shareSuccess() {
        activity.showToastMessageForShort("分享成功");
    }
}
