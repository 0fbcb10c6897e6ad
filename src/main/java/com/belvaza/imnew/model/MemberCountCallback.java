package com.belvaza.imnew.model;

import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;

import java.util.List;

class MemberCountCallback implements TIMValueCallBack<List<TIMGroupMemberInfo>> {
    final LegacyGroupItem owner;

    MemberCountCallback(LegacyGroupItem item) {
        this.owner = item;
    }

    public void onMembersLoaded(List<TIMGroupMemberInfo> members) {
        this.owner.memberCount = members.size();
    }

    public void onError(int errorCode, String errorMsg) {
    }

    public void onSuccess(List<TIMGroupMemberInfo> members) {
        this.onMembersLoaded(members);
    }
}
