package com.belvaza.imnew.model;

import android.text.TextUtils;

import com.belvaza.imnew.b.UserInfoDao;
import com.belvaza.utils.PinyinUtils;

public class FriendItem implements Comparable {
    private String name = "";
    private String remark = "";
    private String nickName = "";
    private String phoneNumber = "";
    private String identifier = "";
    private String alias = "";
    private String profileName = "";
    public int kind;
    private int priority;
    private String sex = "";
    private String customPic = "";
    private String customerId = "";
    private String customerName = "";
    private int selectState;

    public FriendItem() {
    }

    public static FriendItem parse(String identify) {
        UserInfoDao store = new UserInfoDao();
        return store.getUser(identify);
    }

    private boolean isLetter(String name) {
        if (!TextUtils.isEmpty(name) && (name.charAt(0) <= 'Z' && name.charAt(0) >= 'A' || name.charAt(0) <= 'z' && name.charAt(0) >= 'a')) {
            return true;
        } else {
            return false;
        }
    }

    public int getKind() {
        return this.kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getAlias() {
        return this.alias;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getProfileName() {
        return this.profileName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return this.name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getRemarkPinyin() {
        return PinyinUtils.getShortPinyin(this.remark);
    }

    public String getNickNamePinyin() {
        return PinyinUtils.getShortPinyin(this.nickName);
    }

    public String getDisplayName() {
        String displayName = this.getRemark();
        if (TextUtils.isEmpty(displayName)) {
            displayName = this.getNickName();
        }

        if (TextUtils.isEmpty(displayName)) {
            displayName = this.name;
        }

        return displayName;
    }

    public String getSortLetter() {
        String sort = this.getRemarkPinyin();
        if (TextUtils.isEmpty(sort)) {
            sort = this.getNickNamePinyin();
        }

        if (TextUtils.isEmpty(sort)) {
            sort = this.getName();
        }

        return this.isLetter(sort) ? sort.substring(0, 1) : "#";
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCustomPic() {
        return this.customPic;
    }

    public void setCustomPic(String customPic) {
        this.customPic = customPic;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getSelectState() {
        return this.selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    public String getPinyin() {
        return PinyinUtils.getFullPinyin(this.getDisplayName());
    }

    public String getPinyinInitials() {
        return PinyinUtils.getShortPinyin(this.getDisplayName());
    }

    public int compareTo(Object another) {
        FriendItem friend = (FriendItem)another;
        String c1 = this.getSortLetter().toLowerCase();
        String c2 = friend.getSortLetter().toLowerCase();
        return c1.compareTo(c2);
    }
}
