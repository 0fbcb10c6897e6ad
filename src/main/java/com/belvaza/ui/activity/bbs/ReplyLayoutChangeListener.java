package com.belvaza.ui.activity.bbs;

import android.view.View;

/**
 * Closes the sheet when the reply area drops back down, i.e. the soft keyboard was hidden, unless
 * replies are still blocked, the photo picker is open or the emoji panel is taking the keyboard's
 * place.
 */
class ReplyLayoutChangeListener implements View.OnLayoutChangeListener {
    final PostReplyPopup popup;

    ReplyLayoutChangeListener(PostReplyPopup postReplyPopup) {
        this.popup = postReplyPopup;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom > oldBottom && this.popup.replyEnabled && !this.popup.pickingPhoto
                && this.popup.faceLayout.getVisibility() != View.VISIBLE) {
            this.popup.popupWindow.dismiss();
        }
    }
}
