// Stand-in for the Tencent IM SDK (TIM): a user's role in a group.
package com.tencent;

public enum TIMGroupMemberRoleType {
    Owner, Normal, NotMember
}
