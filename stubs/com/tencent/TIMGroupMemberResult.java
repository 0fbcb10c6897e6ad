// Stand-in for the Tencent IM SDK (TIM): per-member outcome of inviting or removing group members
// (opaque to the app).
package com.tencent;

public class TIMGroupMemberResult {

    TIMGroupMemberResult() {
    }
}
