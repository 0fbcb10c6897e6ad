/*
 * Receives the viewed user's profile on the home page and checks friendship before showing it. The
 * profile is handed to a BbsUserInfoFriendCallback, which updates the header and adapter once the
 * friend check answers.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.bbs.BbsUserInfoResponse;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;

class BbsUserInfoCallback extends TextProgressTaskCallback {

    final BbsHomePageActivity activity;

    BbsUserInfoCallback(BbsHomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void success(Object result) {
        handleUserInfo((BbsUserInfoResult) result);
    }

    @Override
    protected ResponseData<BbsUserInfoResult> createResponseData(String data) {
        return new BbsUserInfoResponse();
    }

    protected void handleUserInfo(BbsUserInfoResult result) {
        // userId is converted to text because checkFriendship takes a string identifier.
        activity.checkFriendship(String.valueOf(activity.userId), new BbsUserInfoFriendCallback(this, result));
    }
}
