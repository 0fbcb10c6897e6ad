package com.belvaza.imnew.adapter;

import android.content.Intent;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.imnew.model.FriendItem;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;

/**
 * Opens the friend's home page from the avatar in the request list.
 */
class ProfileClickListener
    implements android.view.View.OnClickListener
{

    final NoticeAdapter adapter;
    final FriendItem friend;
    final int position;

    public void onClick(View paramView)
    {
        Intent localIntent = new Intent(adapter.context3, BbsHomePageActivity.class);
        localIntent.putExtra("flag", R.id.my_top);
        // Long.parseLong throws if the user id is not numeric.
        localIntent.putExtra("user_id", Long.parseLong(friend.getIdentifier()));
        // The flag is true only when the user id equals "66".
        localIntent.putExtra("user_flag", "66".equals(String.valueOf(friend.getIdentifier())));
        localIntent.putExtra("position", position);
        adapter.context3.startActivity(localIntent);
    }

    ProfileClickListener(NoticeAdapter noticeadapter, FriendItem frienditem, int i)
    {
        adapter = noticeadapter;
        friend = frienditem;
        position = i;
    }
}
