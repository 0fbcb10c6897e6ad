/*
 * Click handler for a notice row's agree button: it asks the adapter's presenter to accept the
 * friend request from that row's applicant, and passes a FriendRequestCallback that holds this
 * listener.
 */
package com.belvaza.imnew.adapter;

import android.view.View;

import com.belvaza.imnew.model.FriendApplication;

class AgreeClickListener
    implements android.view.View.OnClickListener
{

    final NoticeAdapter adapter;
    final FriendApplication item;

    public void onClick(View v)
    {
        adapter.presenter.acceptFriendRequest(item.getIdentifier(), new FriendRequestCallback(this));
    }

    AgreeClickListener(NoticeAdapter noticeadapter, FriendApplication friendapplication)
    {
        adapter = noticeadapter;
        item = friendapplication;
    }
}
