// Stand-in for the Tencent IM SDK (TIM): send state of a message.
package com.tencent;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted
}
