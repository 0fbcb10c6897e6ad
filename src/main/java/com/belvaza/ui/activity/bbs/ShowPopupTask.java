/*
 * Posted 200 ms after the reply popup shows. It focuses the text field, brings up the keyboard
 * view and starts the delayed reply enabling.
 */
package com.belvaza.ui.activity.bbs;

class ShowPopupTask implements Runnable {
    final PostReplyPopup popup;

    ShowPopupTask(PostReplyPopup postReplyPopup) {
        this.popup = postReplyPopup;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.popup.editText.requestFocus();
        this.popup.faceLayout.switchToKeyboard();
        this.popup.delayEnableReply();
    }
}
