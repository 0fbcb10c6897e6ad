// Stand-in for the Tencent IM SDK (TIM): a group notice waiting for a decision. The app's groups
// are "Private" (members are added directly), so the in-process service makes none.
package com.tencent;

public class TIMGroupPendencyItem {

    private final String fromUser;
    private final String toUser;
    private final long addTime;
    private final TIMGroupPendencyType pendencyType;

    TIMGroupPendencyItem(String fromUser, String toUser, long addTime, TIMGroupPendencyType pendencyType) {
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.addTime = addTime;
        this.pendencyType = pendencyType;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public long getAddTime() {
        return addTime;
    }

    public TIMGroupPendencyType getPendencyType() {
        return pendencyType;
    }
}
