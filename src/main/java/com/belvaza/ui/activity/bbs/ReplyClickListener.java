package com.belvaza.ui.activity.bbs;

import android.view.View;

/**
 * The post header's comment button: the next send is a comment on the post itself.
 */
class ReplyClickListener implements View.OnClickListener {
    final BbsNoteDetailActivity activity;

    ReplyClickListener(BbsNoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputEditText.setTag(null);
        activity.inputEditText.setHint("评论");
        activity.inputEditText.requestFocus();
        activity.showKeyboard();
    }
}
