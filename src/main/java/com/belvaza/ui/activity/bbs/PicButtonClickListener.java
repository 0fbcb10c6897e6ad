/*
 * Click listener for the reply popup's picture button. It starts photo selection through the
 * popup, which registers the result callback before opening the picker.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class PicButtonClickListener implements View.OnClickListener {
    final PostReplyPopup popup;

    PicButtonClickListener(PostReplyPopup postReplyPopup) {
        this.popup = postReplyPopup;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.popup.selectPhoto();
    }
}
