/*
 * Receives the friend-list response for FriendListActivity. createResponseData supplies a
 * MyHy001ResponseData for the base class to fill. success sorts the friends and hands them to
 * updateFriends and then updateView. A transport error is passed to the activity's handler as a
 * message with what 1 and the error text, while failed only runs the base behaviour.
 */
package com.belvaza.im.activity;

import android.os.Message;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.my.MyHy001ResponseData;
import com.belvaza.rest.entities.my.MyHy001Result;

import java.util.Collections;
import java.util.List;

class FriendListLoadCallback extends TextTaskCallback {

    final FriendListActivity activity;

    FriendListLoadCallback(FriendListActivity activity) {
        this.activity = activity;
    }

    protected void onFriendsLoaded(MyHy001Result friendResult) {
        if (friendResult != null) {
            List list = friendResult.getFriends();
            // Collections.sort reorders the result's own list in place by natural order, so its
            // elements must be Comparable.
            Collections.sort(list);
            activity.updateFriends(list);
            // updateView runs after updateFriends, so it sees the new list.
            activity.updateView();
        }
    }

    @Override
    protected ResponseData<MyHy001Result> createResponseData(String responseText) {
        return new MyHy001ResponseData();
    }

    @Override
    public void error(RemoteAccessorException e) {
        super.error(e);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = e.getMessage();
        activity.handler.sendMessage(msg);
    }

    @Override
    public void failed(String message) {
        super.failed(message);
    }

    @Override
    protected void success(Object data) {
        onFriendsLoaded((MyHy001Result) data);
    }
}
