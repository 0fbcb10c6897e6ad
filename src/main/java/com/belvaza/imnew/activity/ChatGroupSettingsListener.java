/*
 * Opens WXCgroupOperateyActivity for the current chat when tapped, passing the activity's userId
 * as the "identify" extra; WXChatActivity attaches it only for group chats (type 1).
 */
package com.belvaza.imnew.activity;

import android.content.Intent;
import android.view.View;

class ChatGroupSettingsListener implements View.OnClickListener{
    final WXChatActivity activity;

    ChatGroupSettingsListener(WXChatActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(activity,WXCgroupOperateyActivity.class);
        intent.putExtra("identify",activity.userId);
        activity.startActivity(intent);
    }
}
