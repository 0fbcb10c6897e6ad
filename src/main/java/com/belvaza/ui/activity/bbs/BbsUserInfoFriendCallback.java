/*
 * Second step of loading user info. When the friend check answers, the header is updated for the
 * friend state, and the adapter receives both the friend flag and the profile.
 */
package com.belvaza.ui.activity.bbs;

import com.belvaza.rest.entities.bbs.BbsUserInfoResult;

class BbsUserInfoFriendCallback implements com.belvaza.ui.activity.bbs.BbsHomePageActivity.FriendListCallback {

    final BbsUserInfoCallback parent;
    final BbsUserInfoResult result;

    BbsUserInfoFriendCallback(BbsUserInfoCallback bbsUserInfoCallback, BbsUserInfoResult bbsUserInfoResult) {
        parent = bbsUserInfoCallback;
        result = bbsUserInfoResult;
    }

    @Override
    public void onResult(boolean isOnStart) {
        this.parent.activity.updateHeaderForFriend(isOnStart, this.result);
        this.parent.activity.adapter.setFriend(isOnStart);
        this.parent.activity.adapter.setUserInfo(this.result);
    }

}
