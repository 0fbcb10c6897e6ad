/*
 * Receives the result of removing a group member. Success logs and makes the settings activity
 * reload its members through refreshMembers, while failure only logs the description and leaves
 * the list as it was.
 */
package com.belvaza.imnew.activity;

import com.tencent.TIMGroupMemberResult;
import com.tencent.TIMValueCallBack;
import com.belvaza.utils.LogUtils2;

import java.util.List;

class GroupMemberDeleteCallback implements TIMValueCallBack<List<TIMGroupMemberResult>> {
    final GroupMemberDeleteListener owner;

    GroupMemberDeleteCallback(GroupMemberDeleteListener listener){
        this.owner=listener;
    }

    public void onMembersDeleted(List<TIMGroupMemberResult> result) {
        LogUtils2.log("删除群成员成功", new Object[0]);
        owner.activity.refreshMembers();
    }

    @Override
    public void onError(int code, String desc) {
        LogUtils2.log("删除群成员失败："+desc, new Object[0]);
    }

    @Override
    public void onSuccess(List<TIMGroupMemberResult> result) {
        // All success handling goes through onMembersDeleted; the result list itself is not
        // inspected.
        onMembersDeleted(result);
    }
}
