package com.belvaza.imnew.model;

import android.content.Context;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMUserProfile;
import com.belvaza.imnew.listener.ProfileItem;

public class FriendItem2 implements ProfileItem {
    private TIMUserProfile profile;
    private boolean selected;

    public FriendItem2(FriendItem item) {
    }

    public FriendItem2(TIMUserProfile profile) {
        this.profile = profile;
    }

    public void setSelected(boolean sel) {
        this.selected = sel;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public String getRemark() {
        return this.profile.getRemark();
    }

    public int getAvatarRes() {
        return R.drawable.icon_default_avator;
    }

    public String getAvatarUrl() {
        return null;
    }

    public String getIdentify() {
        return this.profile.getIdentifier();
    }

    public String getName() {
        return !this.profile.getRemark().equals("") ? this.profile.getRemark() : (!this.profile.getNickName().equals("") ? this.profile.getNickName() : this.profile.getIdentifier());
    }

    public String getDescription() {
        return null;
    }

    public int getNumber() {
        return 0;
    }

    public void onClick(Context context) {
    }
}
