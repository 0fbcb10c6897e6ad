/*
 * Receives a TIMFriendStatus as a general result, for one identifier, or for a deletion.
 */
package com.belvaza.imnew.listener;

import com.tencent.TIMFriendStatus;

public interface FriendStatusCallback {

    void onFriendStatus(TIMFriendStatus status);

    void onFriendStatusDetail(TIMFriendStatus status,String identifier);

    void onFriendDeleted(TIMFriendStatus status);

}
