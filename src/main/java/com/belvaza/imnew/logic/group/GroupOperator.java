package com.belvaza.imnew.logic.group;

import android.app.Activity;

import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberResult;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * 群组管理：创建群、邀请成员、删除成员、退出群。结果通过回调返回，群列表的变化由 GroupEvent 通知。
 */
public class GroupOperator {

    /**
     * 发起操作的界面
     */
    private final Activity view;

    public GroupOperator(Activity view) {
        this.view = view;
    }

    /**
     * 创建群，成功时回调群id
     */
    public void createGroup(String name, String type, List<String> members, TIMValueCallBack<String> callback) {
        TIMGroupManager.getInstance().createGroup(type, members, name, callback);
    }

    public void inviteMembers(String groupId, List<String> members, TIMValueCallBack<List<TIMGroupMemberResult>> callback) {
        TIMGroupManager.getInstance().inviteGroupMember(groupId, members, callback);
    }

    public void deleteGroupMembers(String groupId, List<String> members, TIMValueCallBack<List<TIMGroupMemberResult>> callback) {
        TIMGroupManager.getInstance().deleteGroupMember(groupId, members, callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        TIMGroupManager.getInstance().quitGroup(groupId, callback);
    }
}
