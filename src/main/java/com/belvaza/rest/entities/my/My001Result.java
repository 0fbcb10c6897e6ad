/*
 * Serializable value holder for a user's profile data: seven text fields (nickname, sex,
 * customPic, bracket, customName_, userSn, persionSignature) and two boolean flags. It has no
 * logic; callers fill it and read it only through getters and setters, and Java serialization can
 * pass it between components.
 */
package com.belvaza.rest.entities.my;

import java.io.Serializable;

public class My001Result implements Serializable{
	/**
	 * The fixed serial version keeps serialized instances readable after compatible field changes;
	 * changing it breaks reading previously serialized data.
	 */
	private static final long serialVersionUID = 2389863808395436629L;
    /**
     * All seven strings stay null until their setters are called.
     */
    private String nickname,sex,customPic,bracket,customName_,userSn,persionSignature;
    private boolean judgeNickName;
    /**
     * With getter isBindCard and setter setBindCard, the JavaBean property name is bindCard, not
     * isBindCard, for any tool that maps fields by bean conventions.
     */
    private boolean isBindCard;
    public String getBracket() {
        return bracket;
    }
    public String getCustomName_() {
        return customName_;
    }
    public String getCustomPic() {
        return customPic;
    }
    public String getNickname() {
        return nickname;
    }
    public String getPersionSignature() {
        return persionSignature;
    }
    public String getSex() {
        return sex;
    }
    public String getUserSn() {
        return userSn;
    }
    public boolean isBindCard() {
        return isBindCard;
    }
    public boolean isJudgeNickName() {
        return judgeNickName;
    }
    public void setBindCard(boolean isBindCard) {
        this.isBindCard = isBindCard;
    }
    public void setBracket(String bracket) {
        this.bracket = bracket;
    }
    public void setCustomName_(String customName_) {
        this.customName_ = customName_;
    }
    public void setCustomPic(String customPic) {
        this.customPic = customPic;
    }
    public void setJudgeNickName(boolean judgeNickName) {
        this.judgeNickName = judgeNickName;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public void setPersionSignature(String persionSignature) {
        this.persionSignature = persionSignature;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }
    public void setUserSn(String userSn) {
        this.userSn = userSn;
    }
}
