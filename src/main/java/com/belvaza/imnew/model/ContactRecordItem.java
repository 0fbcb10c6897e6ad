package com.belvaza.imnew.model;

import android.content.Context;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMUserProfile;
import com.belvaza.imnew.listener.ContactDisplay;

public class ContactRecordItem implements ContactDisplay {
    private TIMUserProfile profile;
    private FriendItem record;
    private boolean selected;

    public ContactRecordItem(FriendItem record) {
        this.record = record;
    }

    public void setSelected(boolean sel) {
        this.selected = sel;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public int getAvatarRes() {
        return R.drawable.icon_default_picture;
    }

    public String getIdentify() {
       return this.record.getIdentifier();
    }

    public String getDescription() {
        return this.record.getRemark();
    }

    public String getAvatarUrl() {
    	return null;
    }

    public String getName() {
        return this.record.getAlias();
    }

    public String getNickname() {
        return this.profile != null ? this.profile.getNickName() : this.record.getNickName();
    }

    public void onClick(Context context) {
    }
}
