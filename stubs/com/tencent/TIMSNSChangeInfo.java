// Stand-in for the Tencent IM SDK (TIM): the user behind a relationship change (e.g. a new friend
// request), as carried by FriendshipEvent ADD_REQ.
package com.tencent;

public class TIMSNSChangeInfo {

    private final String identifier;

    TIMSNSChangeInfo(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
