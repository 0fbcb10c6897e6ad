/*
 * Delayed task that sets the reply popup's replyEnabled flag. delayEnableReply posts it 400 ms
 * after clearing that flag.
 */
package com.belvaza.ui.activity.bbs;

class ReplyEnableTask implements Runnable {
    final PostReplyPopup popup;

    ReplyEnableTask(PostReplyPopup postReplyPopup) {
        this.popup = postReplyPopup;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.popup.replyEnabled = true;
    }
}
