/*
 * Closes the reply popup's window on a click. The popup registers it on the background of its
 * full-screen root view.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final PostReplyPopup popup;

    DismissOnClickListener(PostReplyPopup postReplyPopup) {
        this.popup = postReplyPopup;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.popup.popupWindow.dismiss();
    }
}
