/*
 * Keeps the emoji button's icon in step with the emoji panel: when onVisibilityChanged reports
 * showEditor as true it shows the keyboard icon, otherwise the emoji icon.
 */
package com.belvaza.imnew.activity;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.emoji.FaceRelativeLayout;

class KeyboardToggleListener implements FaceRelativeLayout.OnVisibilityChangeListener{
    final WXChatActivity activity;

    KeyboardToggleListener(WXChatActivity activity){
        this.activity=activity;
    }

    @Override
    public void onVisibilityChanged(boolean showEditor) {
        if(showEditor){
            activity.emojiButton.setImageResource(R.drawable.icon_keyboard);
        }else{
            activity.emojiButton.setImageResource(R.drawable.icon_bottom_baremoj);
        }
    }
}
