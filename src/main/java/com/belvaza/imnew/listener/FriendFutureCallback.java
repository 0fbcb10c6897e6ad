/*
 * Receives friend-future items, either as a whole list or as one item with a count.
 */
package com.belvaza.imnew.listener;

import com.tencent.TIMFriendFutureItem;

import java.util.List;

public interface FriendFutureCallback {

    public void onFriendFutureList(List<TIMFriendFutureItem> items);

    public void onFriendFutureItem(TIMFriendFutureItem item,long cnt);
}
