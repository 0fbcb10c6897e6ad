package com.belvaza.ui.activity.bbs;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

/**
 * Long-press menu of one comment in the post detail.
 */
class ReplyMenuCallback implements BbsMenuPopup.MenuActionCallback {
    final BbsNoteDetailActivity activity;
    final BbsInfoResult bbs;
    final BbsReplayItemInfo reply;

    ReplyMenuCallback(BbsNoteDetailActivity activity, BbsInfoResult bbs, BbsReplayItemInfo reply) {
        this.activity = activity;
        this.bbs = bbs;
        this.reply = reply;
    }

    @Override
    public void onCopy() {
        activity.copyToClipboard(reply.getContent());
    }

    @Override
    public void onDelete() {
        activity.confirmDelete(bbs, reply);
    }

    /**
     * The comment rides on the input's tag, so the next send answers it.
     */
    @Override
    public void onReply() {
        activity.inputEditText.setTag(reply);
        activity.inputEditText.setHint("回复" + reply.getName());
        activity.inputEditText.requestFocus();
        activity.showKeyboard();
    }

    @Override
    public void onReport() {
        activity.showReplyMenu(bbs, reply);
    }
}
