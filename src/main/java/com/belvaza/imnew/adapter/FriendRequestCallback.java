/*
 * Callback for accepting a friend request from an adapter row. On success it marks the row's item
 * as decided and refreshes that adapter through the owning AgreeClickListener; on failure it only
 * clears FriendshipManager.lastSentIdentifier.
 */
package com.belvaza.imnew.adapter;

import com.tencent.TIMFriendResult;
import com.tencent.TIMFutureFriendType;
import com.tencent.TIMValueCallBack;
import com.belvaza.imnew.model.FriendshipManager;

class FriendRequestCallback implements TIMValueCallBack<TIMFriendResult>{


    //添加好友回调
    @Override
    public void onError(int i, String s) {
        FriendshipManager.lastSentIdentifier = "";
    }

    @Override
    public void onSuccess(TIMFriendResult result) {
        //这里删除这一栏

        onFriendRequestResult(result);
    }

    /**
     * Supplies the item and adapter that a successful result updates.
     */
    final  AgreeClickListener owner;

    FriendRequestCallback(AgreeClickListener agreeClickListener) {
        owner = agreeClickListener;
    }


    public void onFriendRequestResult(TIMFriendResult result) {
        owner.item.setType(TIMFutureFriendType.TIM_FUTURE_FRIEND_DECIDE_TYPE);
        owner.adapter.notifyDataSetChanged();
    }
}
