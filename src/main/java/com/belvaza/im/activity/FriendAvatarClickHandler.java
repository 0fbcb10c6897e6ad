/*
 * Opens BbsHomePageActivity for the friend whose avatar was tapped. It passes the user id and a
 * flag that is true when the stored friend record has isDefault above zero.
 */
package com.belvaza.im.activity;

import android.content.Intent;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;

class FriendAvatarClickHandler implements FriendListAdapter.AvatarClickListener {

    final FriendListActivity activity;

    FriendAvatarClickHandler(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarClick(long customId) {
        FriendInfo friendInfo = this.activity.friendDao.getFriend(customId, this.activity.loginUser.getId());
        // A friend missing from friendDao gives false.
        boolean b = friendInfo != null && friendInfo.getIsDefault() > 0;
        Intent intent = new Intent(this.activity, BbsHomePageActivity.class);
        intent.putExtra("flag", R.id.my_top);
        intent.putExtra("user_id", customId);
        intent.putExtra("user_flag", b);
        // Started for a result with request code 1, so FriendListActivity receives the outcome
        // under that code.
        this.activity.startActivityForResult(intent, 1);
    }
}
