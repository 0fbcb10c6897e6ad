/*
 * Opens a friend's BbsHomePageActivity when the avatar in a friend row is tapped. It passes the
 * identifier parsed as a long and a user_flag that is true only for the identifier "66". Any
 * exception is printed, and no screen opens.
 */
package com.belvaza.imnew.widget;

import android.content.Intent;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.imnew.model.FriendItem;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;
import com.belvaza.utils.LogUtils2;

class FriendProfileClickListener implements View.OnClickListener {
    final FriendListItemWidget widget;
    final FriendItem item;

    FriendProfileClickListener(FriendListItemWidget widget, FriendItem item) {
        this.widget = widget;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            LogUtils2.debug("打开好友主页：" + item.getIdentifier());
            Intent intent = new Intent(widget.getContext(), BbsHomePageActivity.class);
            intent.putExtra("flag", R.id.my_top);
            // A non-numeric identifier throws NumberFormatException here, which is caught below,
            // and the activity is not started.
            intent.putExtra("user_id", Long.parseLong(item.getIdentifier()));
            intent.putExtra("user_flag", "66".equals(String.valueOf(item.getIdentifier())));
            widget.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
