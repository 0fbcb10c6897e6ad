/*
 * Click handler for the user name on the home page. Like the avatar listener, it shows the
 * activity's delete dialog for the stored user info.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsUserInfoResult;

class BbsUserNameClickListener implements android.view.View.OnClickListener {

    final BbsHomePageActivity activity;
    final BbsUserInfoResult result;

    BbsUserNameClickListener(BbsHomePageActivity bbshomepageactivity, BbsUserInfoResult bbsUserInfoResult) {
        activity = bbshomepageactivity;
        result = bbsUserInfoResult;
    }


    @Override
    public void onClick(View view) {
        activity.showDeleteDialog(this.result);
    }
}
