/*
 * Receives the member list that OfflineChatPresenter requests for a group chat. It collects each
 * member's user id and loads their friend info with the second argument set to true, whereas the
 * single-chat path passes false. Failures are only logged. onSuccess casts the untyped SDK result
 * to a list of TIMGroupMemberInfo.
 */
package com.belvaza.imnew.chat.tencent;

import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;
import com.belvaza.imnew.FriendListLoader;
import com.belvaza.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class GroupMembersCallback implements TIMValueCallBack {
    final OfflineChatPresenter presenter;

    GroupMembersCallback(OfflineChatPresenter presenter) {
        this.presenter = presenter;
    }

    public void onMembersLoaded(List<TIMGroupMemberInfo> memberInfos) {
        // A null list loads nothing, while an empty list still calls loadFriendInfo with no ids.
        if (memberInfos != null) {
            LogUtils2.info("获取群组成员：" + memberInfos.size(), new Object[0]);
            List<String> members = new ArrayList<>();
            Iterator<TIMGroupMemberInfo> iterator = memberInfos.iterator();

            while (iterator.hasNext()) {
                TIMGroupMemberInfo item = iterator.next();
                members.add(item.getUser());
            }

            new FriendListLoader().loadFriendInfo(members, true, null);
        }
    }

    @Override
    public void onError(int i, String s) {
        LogUtils2.info("获取群成员失败：" + s, new Object[0]);
    }

    @Override
    public void onSuccess(Object data) {
        onMembersLoaded((List<TIMGroupMemberInfo>) data);
    }
}
