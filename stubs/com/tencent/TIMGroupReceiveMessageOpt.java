// Stand-in for the Tencent IM SDK (TIM): how a member receives a group's messages.
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, ReceiveNotNotify, NotReceive
}
