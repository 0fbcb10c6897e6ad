/*
 * Click handler for the add-friend confirm dialog. It closes the dialog, stores the remark typed
 * into the AddFriendView on the activity, and sends a friend message with that remark to the
 * page's user.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.ui.widget.AddFriendView;

class BbsAddFriendClickListener implements android.view.View.OnClickListener {

    final BbsHomePageActivity activity;
    final AddFriendView view;

    BbsAddFriendClickListener(BbsHomePageActivity bbsHomepageactivity, AddFriendView addFriendView) {
        activity = bbsHomepageactivity;
        view = addFriendView;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.remark = view.getRemark();
        activity.sendFriendMessage(String.valueOf(activity.userId), activity.remark);
    }
}
