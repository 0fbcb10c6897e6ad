/*
 * Swaps the emoji button's icon when the emoji panel's visibility changes. It shows a keyboard
 * icon while the panel is visible and the emoji icon once the panel hides.
 */
package com.belvaza.ui.activity.bbs;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.emoji.FaceRelativeLayout;

class FaceSwitchListener implements FaceRelativeLayout.OnVisibilityChangeListener {
    final PostReplyPopup popup;

    FaceSwitchListener(PostReplyPopup postReplyPopup) {
        this.popup = postReplyPopup;
    }

    @Override // com.belvaza.emoji.FaceRelativeLayout.OnVisibilityChangeListener
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            this.popup.emojiButton.setImageResource(R.drawable.icon_keyboard);
        } else {
            this.popup.emojiButton.setImageResource(R.drawable.icon_bottom_baremoj);
        }
    }
}
