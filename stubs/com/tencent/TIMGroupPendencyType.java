// Stand-in for the Tencent IM SDK (TIM): kinds of group notice (invited by another member, applied
// to join).
package com.tencent;

public enum TIMGroupPendencyType {
    INVITED_BY_OTHER, APPLY_BY_SELF
}
