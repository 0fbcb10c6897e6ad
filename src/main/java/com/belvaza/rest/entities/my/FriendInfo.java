package com.belvaza.rest.entities.my;

import java.io.Serializable;

/**
 * 好友信息，按姓名拼音（姓名为空时用昵称拼音）排序
 */
public class FriendInfo implements Serializable, Comparable<FriendInfo> {

    private static final long serialVersionUID = -6409218815362240915L;

    private Long id;
    private String sex;
    /** 好友所在学校 */
    private String customName_;
    private String customPic;
    private String friendName;
    private String friendNameJianpin;
    private String friendNamePinyin;
    private String friendNickName;
    private String friendNickNameJianpin;
    private String friendNickNamePinyin;
    /** 大于0为默认好友（小助手） */
    private int isDefault;
    /** 选择状态：0未选，1已选，-1已在群内 */
    private int ischecked;
    private String flag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCustomName_() {
        return customName_;
    }

    public void setCustomName_(String customName_) {
        this.customName_ = customName_;
    }

    public String getCustomPic() {
        return customPic;
    }

    public void setCustomPic(String customPic) {
        this.customPic = customPic;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendNameJianpin() {
        return friendNameJianpin;
    }

    public void setFriendNameJianpin(String friendNameJianpin) {
        this.friendNameJianpin = friendNameJianpin;
    }

    public String getFriendNamePinyin() {
        return friendNamePinyin;
    }

    public void setFriendNamePinyin(String friendNamePinyin) {
        this.friendNamePinyin = friendNamePinyin;
    }

    public String getFriendNickName() {
        return friendNickName;
    }

    public void setFriendNickName(String friendNickName) {
        this.friendNickName = friendNickName;
    }

    public String getFriendNickNameJianpin() {
        return friendNickNameJianpin;
    }

    public void setFriendNickNameJianpin(String friendNickNameJianpin) {
        this.friendNickNameJianpin = friendNickNameJianpin;
    }

    public String getFriendNickNamePinyin() {
        return friendNickNamePinyin;
    }

    public void setFriendNickNamePinyin(String friendNickNamePinyin) {
        this.friendNickNamePinyin = friendNickNamePinyin;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIschecked() {
        return ischecked;
    }

    public void setIschecked(int ischecked) {
        this.ischecked = ischecked;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /** 排序用的拼音：姓名拼音，姓名拼音为空时用昵称拼音 */
    private String getSortPinyin() {
        String pinyin = friendNamePinyin == null || friendNamePinyin.length() == 0 ? friendNickNamePinyin
                : friendNamePinyin;
        return pinyin == null ? "" : pinyin.toLowerCase();
    }

    @Override
    public int compareTo(FriendInfo another) {
        return getSortPinyin().compareTo(another.getSortPinyin());
    }
}
