/*
 * Runs when the input panel's input view is clicked. It restarts the popup's delayed enabling,
 * which clears replyEnabled at once and sets it again 400 ms later.
 */
package com.belvaza.ui.activity.bbs;

import com.belvaza.emoji.FaceRelativeLayout;

class KeyboardToggleListener implements FaceRelativeLayout.OnInputClickListener {
    final PostReplyPopup popup;

    KeyboardToggleListener(PostReplyPopup postReplyPopup) {
        this.popup = postReplyPopup;
    }

    @Override // com.belvaza.emoji.FaceRelativeLayout.OnInputClickListener
    public void onInputClicked() {
        this.popup.delayEnableReply();
    }
}
