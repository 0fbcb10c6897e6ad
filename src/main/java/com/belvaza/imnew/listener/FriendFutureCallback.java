package com.belvaza.imnew.listener;

import com.tencent.TIMFriendFutureItem;

import java.util.List;

/**
 * Receives pending friend items, either as a batch or singly with a count.
 */
public interface FriendFutureCallback {

    public void onFriendFutureItems(List<TIMFriendFutureItem> items);

    public void onFriendFutureItem(TIMFriendFutureItem item,long cnt);
}
