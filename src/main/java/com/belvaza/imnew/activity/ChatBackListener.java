/*
 * Closes the chat screen when the title bar's back area is tapped, by finishing the given
 * WXChatActivity.
 */
package com.belvaza.imnew.activity;

import android.view.View;

class ChatBackListener implements View.OnClickListener{
    final WXChatActivity activity;

    ChatBackListener(WXChatActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
