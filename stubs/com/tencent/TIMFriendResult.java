// Stand-in for the Tencent IM SDK (TIM): per-user outcome of a friend operation (opaque to the app).
package com.tencent;

public class TIMFriendResult {

    TIMFriendResult() {
    }
}
