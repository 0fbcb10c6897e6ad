package com.belvaza.im.activity;

import android.view.View;

import com.belvaza.rest.entities.my.FriendInfo;

/**
 * Passes an avatar tap in the friend list on to the adapter's listener with that friend's id.
 */
class AvatarViewClickListener implements View.OnClickListener {

    final FriendListAdapter adapter;
    final FriendInfo info;

    AvatarViewClickListener(FriendListAdapter adapter, FriendInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAvatarClick(info.getId());
        }
    }
}
