package com.belvaza.imnew.model;

import android.content.Context;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.belvaza.imnew.listener.ProfileItem;
import com.belvaza.utils.PinyinUtils;

@Deprecated
public class LegacyGroupItem implements ProfileItem {
    private String shortPinyin;
    private String fullPinyin;
    private TIMGroupBaseInfo groupBaseInfo;
    int memberCount = 0;

    public LegacyGroupItem(TIMGroupBaseInfo info) {
        this.groupBaseInfo = info;
        this.shortPinyin = PinyinUtils.getShortPinyin(info.getGroupName());
        this.fullPinyin = PinyinUtils.getFullPinyin(info.getGroupName());
    }

    // The member count is loaded asynchronously; this returns the last known value.
    private int fetchMemberCount(String identifier) {
        TIMGroupManager.getInstance().getGroupMembers(identifier, new MemberCountCallback(this));
        return this.memberCount;
    }

    public String getShortPinyin() {
        return this.shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public String getFullPinyin() {
        return this.fullPinyin;
    }

    public int getAvatarRes() {
        return R.drawable.icon_default_cgroup;
    }

    public String getAvatarUrl() {
        return null;
    }

    public TIMGroupMemberRoleType getRole() {
        return null;
    }

    public String getIdentify() {
        return this.groupBaseInfo.getGroupId();
    }

    public String getName() {
        return this.groupBaseInfo.getGroupName();
    }

    public String getDescription() {
        return null;
    }

    public int getNumber() {
        return this.fetchMemberCount(this.groupBaseInfo.getGroupId());
    }

    public void onClick(Context context) {
    }

    public TIMGroupReceiveMessageOpt getReceiveOption() {
        return null;
    }
}
