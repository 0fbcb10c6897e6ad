/*
 * Runs whenever the reply popup's window closes and clears replyEnabled. After a later show,
 * replying waits for the delayed re-enable again.
 */
package com.belvaza.ui.activity.bbs;

import android.widget.PopupWindow;

class OnDismissResetListener implements PopupWindow.OnDismissListener {
    final PostReplyPopup popup;

    OnDismissResetListener(PostReplyPopup postReplyPopup) {
        this.popup = postReplyPopup;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        this.popup.replyEnabled = false;
    }
}
