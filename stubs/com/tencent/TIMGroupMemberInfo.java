// Stand-in for the Tencent IM SDK (TIM): one member of a group.
package com.tencent;

public class TIMGroupMemberInfo {

    private final String user;
    private final TIMGroupMemberRoleType role;

    TIMGroupMemberInfo(String user, TIMGroupMemberRoleType role) {
        this.user = user;
        this.role = role;
    }

    public String getUser() {
        return user;
    }

    /** Group name cards are not kept; always "". */
    public String getNameCard() {
        return "";
    }

    /** Members are never silenced; always 0. */
    public long getSilenceSeconds() {
        return 0;
    }

    public TIMGroupMemberRoleType getRole() {
        return role;
    }
}
