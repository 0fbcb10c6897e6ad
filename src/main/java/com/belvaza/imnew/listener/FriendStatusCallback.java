package com.belvaza.imnew.listener;

import com.tencent.TIMFriendStatus;

/**
 * Receives friend-operation results, optionally with the identifier they concern.
 */
public interface FriendStatusCallback {

    void onStatusUpdated(TIMFriendStatus status);

    void onStatusUpdatedWithMessage(TIMFriendStatus status,String identifier);

    void onStatusDeleted(TIMFriendStatus status);

}
