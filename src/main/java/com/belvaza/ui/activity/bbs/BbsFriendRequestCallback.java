/*
 * Handles the response to a friend request sent from the home page. The reply is parsed as a
 * default result. On success a fixed toast is shown, the adapter's user info is set to type 2, and
 * the list is redrawn.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class BbsFriendRequestCallback extends TextProgressTaskCallback {

    final BbsHomePageActivity activity;

    BbsFriendRequestCallback(BbsHomePageActivity bbshomepageactivity)
    {
        super();
        activity = bbshomepageactivity;
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String data) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object result) {
        handleFriendRequestResult((DefaultResResult) result);
    }

    @Override
    public void closeUI()
    {
        // Closing the progress UI also dismisses the activity's shared confirm dialog.
        super.closeUI();
        activity.confirmDialog.dismiss();
    }

    protected void handleFriendRequestResult(DefaultResResult result)
    {
        activity.showToastMessage((new StringBuilder()).append("\u5DF2\u53D1\u9001\u8BF7\u6C42\uFF0C\u7B49\u5F85\u5BF9\u65B9\u9A8C\u8BC1\u3002").toString());
        activity.adapter.getUserInfo().setType(2);
        // Redraw so that rows built from the user info pick up the new type.
        activity.adapter.notifyDataSetChanged();
    }
}
