/*
 * Toggles a friend's checked flag between 0 and 1 on each tap, keeping activity.friends in step,
 * then refreshes the activity's adapter.
 */
package com.belvaza.im.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.rest.entities.my.FriendInfo;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final CgroupCreateActivity activity;
    FriendItemClickListener(CgroupCreateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        FriendInfo friend = (FriendInfo) adapterView.getAdapter().getItem(position);
        // Flag values other than 0 or 1 are left as they are, but the adapter is still notified.
        if (friend.getIschecked() == 0) {
            friend.setIschecked(1);
            activity.friends.add(friend);
        } else if (friend.getIschecked() == 1) {
            friend.setIschecked(0);
            activity.friends.remove(friend);
        }
        activity.adapter.notifyDataSetChanged();
    }

}
