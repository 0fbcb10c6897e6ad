// Stand-in for the Tencent IM SDK (TIM): a group's details at the time they were read.
package com.tencent;

public class TIMGroupDetailInfo extends TIMGroupBaseInfo {

    private final long memberNum;
    private final String groupType;

    TIMGroupDetailInfo(String groupId, String groupName, long memberNum, String groupType) {
        super(groupId, groupName);
        this.memberNum = memberNum;
        this.groupType = groupType;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public String getGroupType() {
        return groupType;
    }
}
