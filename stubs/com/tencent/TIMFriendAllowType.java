// Stand-in for the Tencent IM SDK (TIM): who may add the user as a friend. In the in-process service
// every request waits for the other side to accept.
package com.tencent;

public enum TIMFriendAllowType {
    TIM_FRIEND_NEED_CONFIRM
}
