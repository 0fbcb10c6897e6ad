package com.belvaza.ui.activity.bbs;

import com.belvaza.utils.KeyboardUtils;

class PostNoteStartRunnable implements Runnable {
    final BbsPostNoteActivity activity;

    PostNoteStartRunnable(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Brings the soft keyboard up for the text box once the screen has settled.
        KeyboardUtils.showSoftInput(activity.inputEditText, activity);
    }
}
