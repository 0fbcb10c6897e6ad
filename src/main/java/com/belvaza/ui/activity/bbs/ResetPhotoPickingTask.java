/*
 * Delayed task that clears the reply popup's pickingPhoto flag. It is posted 800 ms after a picked
 * photo is shown.
 */
package com.belvaza.ui.activity.bbs;

class ResetPhotoPickingTask implements Runnable {
    final PostReplyPopup popup;

    ResetPhotoPickingTask(PostReplyPopup postReplyPopup) {
        this.popup = postReplyPopup;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.popup.pickingPhoto = false;
    }
}
