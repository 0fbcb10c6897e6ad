package com.belvaza.ui.activity.bbs;

import android.view.View;

/**
 * Switching back to the keyboard blocks replies briefly until the layout settles.
 */
class KeyboardToggleListener implements View.OnClickListener {
    final PostReplyPopup popup;

    KeyboardToggleListener(PostReplyPopup postReplyPopup) {
        this.popup = postReplyPopup;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.popup.delayEnableReply();
    }
}
