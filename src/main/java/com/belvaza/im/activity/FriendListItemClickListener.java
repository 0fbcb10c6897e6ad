/*
 * Opens a one-to-one chat for the friend tapped in FriendListActivity. FriendToUserConverter turns
 * the tapped FriendInfo into a UserInfo, which is passed as a Parcelable under
 * ChatExtraKeys.EXTRA_USER_INFO. The user's id decides which chat activity starts.
 */
package com.belvaza.im.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.drarara.jinmifeng.ncp.im.entities.UserInfo;
import com.belvaza.im.transform.ChatExtraKeys;
import com.belvaza.im.transform.FriendToUserConverter;
import com.belvaza.rest.entities.my.FriendInfo;

class FriendListItemClickListener implements AdapterView.OnItemClickListener {

    final FriendListActivity activity;

    FriendListItemClickListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the activity's friends list is null or empty.
        if (this.activity.friends != null && this.activity.friends.size() > 0) {
            // List positions run one ahead of adapter items, so position 1 reads item 0.
            FriendInfo friendInfo = (FriendInfo) this.activity.adapter.getItems().get(position - 1);
            FriendToUserConverter converter = new FriendToUserConverter();
            UserInfo user = converter.convert(friendInfo);
            Intent intent;
            // Only an id whose text is exactly 66 starts ChatOnlineNewActivity; every other id
            // starts ChatOnlineActivity with the same extra.
            if (user.getID().toString().equals("66")) {
                intent = new Intent();
                // The intent targets the application context but is started from the activity.
                intent.setClass(this.activity.getApplicationContext(), ChatOnlineNewActivity.class);
                intent.putExtra(ChatExtraKeys.EXTRA_USER_INFO, (Parcelable) user);
                this.activity.startActivity(intent);
            } else {
                intent = new Intent();
                intent.setClass(this.activity.getApplicationContext(), ChatOnlineActivity.class);
                intent.putExtra(ChatExtraKeys.EXTRA_USER_INFO, (Parcelable) user);
                this.activity.startActivity(intent);
            }
        }
    }
}
