package com.belvaza.imnew.model;

import android.content.Context;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMGroupBasicSelfInfo;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.belvaza.imnew.listener.ProfileItem;

public class GroupInfo2 implements ProfileItem {
    private TIMGroupDetailInfo groupDetail;
    private TIMGroupBasicSelfInfo selfInfo;

    public GroupInfo2(TIMGroupCacheInfo info) {
        this.groupDetail = info.getGroupInfo();
        this.selfInfo = info.getSelfInfo();
    }

    public GroupInfo2(TIMGroupDetailInfo info) {
        this.groupDetail = info;
    }

    public TIMGroupMemberRoleType getRole() {
        return this.selfInfo.getRole();
    }

    public void updateInfo(TIMGroupCacheInfo info) {
        this.groupDetail = info.getGroupInfo();
        this.selfInfo = info.getSelfInfo();
    }

    public TIMGroupReceiveMessageOpt getReceiveOption() {
        return this.selfInfo.getRecvMsgOption();
    }

    public int getAvatarRes() {
        return R.drawable.icon_default_cgroup;
    }

    public String getAvatarUrl() {
        return null;
    }

    public String getIdentify() {
        return this.groupDetail.getGroupId();
    }

    public String getName() {
        return this.groupDetail.getGroupName();
    }

    public String getDescription() {
        return null;
    }

    public int getNumber() {
        return (int)this.groupDetail.getMemberNum();
    }

    public void onClick(Context context) {
    }
}
