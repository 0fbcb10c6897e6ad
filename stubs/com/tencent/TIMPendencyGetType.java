// Stand-in for the Tencent IM SDK (TIM): which side of pending friend requests (received / sent).
package com.tencent;

public enum TIMPendencyGetType {
    TIM_PENDENCY_GET_COME_IN, TIM_PENDENCY_GET_SEND_OUT
}
