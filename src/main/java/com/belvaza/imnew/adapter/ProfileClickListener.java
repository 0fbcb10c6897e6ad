/*
 * Avatar click handler for a notice row that opens BbsHomePageActivity for the friend. It passes
 * the R.id.my_top flag, the friend's identifier parsed as a long, a boolean that is true when the
 * identifier equals "66", and the row position. Long.parseLong throws NumberFormatException when
 * the identifier is not numeric, so the click fails before the activity starts.
 */
package com.belvaza.imnew.adapter;

import android.content.Intent;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.imnew.model.FriendItem;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;

class ProfileClickListener
    implements android.view.View.OnClickListener
{

    final NoticeAdapter adapter;
    final FriendItem friend;
    final int position;

    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context3, BbsHomePageActivity.class);
        intent.putExtra("flag", R.id.my_top);
        intent.putExtra("user_id", Long.parseLong(friend.getIdentifier()));
        intent.putExtra("user_flag", "66".equals(String.valueOf(friend.getIdentifier())));
        intent.putExtra("position", position);
        adapter.context3.startActivity(intent);
    }

    ProfileClickListener(NoticeAdapter noticeadapter, FriendItem frienditem, int i)
    {
        adapter = noticeadapter;
        friend = frienditem;
        position = i;
    }
}
