/*
 * Click handler for the user's avatar on the home page. It shows the activity's delete dialog for
 * the user info it was built with.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsUserInfoResult;

class BbsUserAvatarClickListener implements android.view.View.OnClickListener {

    final BbsHomePageActivity activity;
    final BbsUserInfoResult result;

    BbsUserAvatarClickListener(BbsHomePageActivity bbshomepageactivity, BbsUserInfoResult result) {
        activity = bbshomepageactivity;
        this.result = result;
    }


    @Override
    public void onClick(View view) {
        activity.showDeleteDialog(this.result);
    }
}
