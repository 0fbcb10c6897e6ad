/*
 * Holds the logged-in user's profile as returned in the "user" object of the login reply, which
 * LoginResponseData maps onto it by property name. fastjson reads and writes it through its
 * getters and setters, while Java serialization copies its fields. The bound-card list arrives as
 * JSON text in bindEcardInfo and is parsed into BindEcardInfo objects only when asked for. clone
 * gives a shallow copy.
 */
package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 登录的返回类型
 */
public class LoginUserResult implements Serializable, Cloneable {
    /**
     * Fixed serialization id; changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 条形码编号*
     */
    private String account;
    /**
     * When the reply omits a property, primitive boolean fields default to false and int and long
     * fields to 0. Boxed fields such as customId, isBindEcard, loginNum, source and vip stay null
     * instead.
     */
    private boolean appHomeScan;
    private boolean appNotice;
    /**
     * 更新拍照*
     */
    private boolean bindCard;

    /**
     * 绑定卡信息
     */
    private String bindEcardInfo;

    /**
     * Parses the raw bindEcardInfo text on every call and returns a new list; fastjson returns
     * null for null text and throws JSONException for malformed text. serialize = false keeps this
     * derived list out of fastjson output, so the cards are written once, as the bindEcardInfo
     * string. For example, [{"defaultCard":true,"param":{"asn":"a","outid":"b"}}] yields one entry
     * whose getDefaultCard() is true.
     */
    @JSONField(serialize = false)
    public List<BindEcardInfo> getBindEcardInfoObj(){
        return JSON.parseArray(this.bindEcardInfo, BindEcardInfo.class);
    }

    private String bindEcardTitle;
    private String bindEmail;
    /**
     * 是否已绑定手机*
     */
    private boolean bindMobile;
    /**
     * bind_stu*
     */
    private boolean bindStu;
    private boolean cardNotice;
    private boolean caskDesk;
    /**
     * 身份证号 *
     */
    private String cerNo;
    private boolean chatNotice;
    private boolean checkNickname;
    private boolean commentNotice;
    /**
     * Deprecated but still exposed by getCompleteType and setCompleteType, so fastjson keeps
     * reading and writing it; being an int, it is 0 when absent.
     */
    @Deprecated
    private int completeType;

    /**
     * 完整信息*
     */
    private int completeness;
    /**
     * Mutable Date: clone shares this same instance between the original and the copy, so a change
     * made through one is seen by the other.
     */
    private Date createStamp;
    private boolean customAvatar;
    private Long customId;
    /**
     * The trailing underscore is part of the property name, as spelled in getCustomName_ and
     * setCustomName_.
     */
    private String customName_;
    /**
     * 用户头像名称 *
     */
    private String customPic;
    private String customPicPath;
    private int customerType;
    private String dpcode;
    private String drawMoneyMachineAddressURL;

    /**
     * ecard_customerid*
     */
    private String ecardCustomerid;

    public String getEcardH5Url() {
        return ecardH5Url;
    }

    public void setEcardH5Url(String ecardH5Url) {
        this.ecardH5Url = ecardH5Url;
    }

    public String getMoreEcardH5Url() {
        return moreEcardH5Url;
    }

    public void setMoreEcardH5Url(String moreEcardH5Url) {
        this.moreEcardH5Url = moreEcardH5Url;
    }

    private String ecardH5Url;

    private String moreEcardH5Url;

    /**
     * 一卡通id*
     */
    private String ecardOutid;
    /**
     * 邮箱状态*
     */
    private boolean emailStatus;
    /**
     * 用户状态 可用-true，不可用-false*
     */
    private boolean enable;
    private String findPageURL;
    private boolean hasRecharge;
    private boolean haveThirdPay;
    private Long id;
    /**
     * Boxed, so it can be null, unlike the primitive flags around it.
     */
    private Boolean isBindEcard;
    private Boolean isLineCard;
    /**
     * Read through getIsOnline, and written by both setOnline and seIstOnline, which assign the
     * same field.
     */
    private boolean isOnline;
    private String lastLogin;
    private boolean likeNotice;
    /// 登陆次数
    private Integer loginNum;

    /**
     * 手机号
     */
    private String mobile;
    private boolean moreCard;
    private String name;
    private boolean nfc;
    /**
     * 用户昵称 *
     */
    private String nickname;
    private String noticeNo;
    /**
     * 用户openid*
     */
    private String openid;
    private String payUrl;
    private int perfertType;
    private String persionSignature;
    private String qudao;
    private boolean receivePush;
    private String rechargePrompt;
    private String recommendFriendsURL;
    private Long refUserId;
    private boolean replyNotice;
    private boolean richScan;
    /**
     * 角色
     */
    private String role;
    /**
     * 是否配置了职能部门信息*
     */
    private boolean schoolCode;
    private String schoolFlashPicPath;
    private String schoolFlashPicURL;
    /**
     * 积分
     */
    private long score;

    private String scoreTaskUrl;
    private boolean soundNotice;

    /**
     * 登录来源*
     */
    private Integer source;

    private boolean studentCircle;
    /**
     * 手机型号
     */
    private String telephoneModel;
    /**
     * 点卷编号
     */
    private String ticketNo;

    /**
     * 记住密码功能
     */
    private String token;
    /**
     * 记住密码过期时间
     */
    private String tokenTime;
    private String updateStamp;
    /**
     * 用户真实姓名*
     */
    private String userSn;
    private Boolean vip;
    private boolean virtualCard;
    private String eCardVersion;

    /**
     * 性别*
     */
    private String sex;

    /**
     * Returns a field-by-field shallow copy from Object.clone. Primitives, Strings and boxed
     * values cannot be changed through the copy, but createStamp points at the same Date. Because
     * the class implements Cloneable, the catch branch is not taken here; if it were, the method
     * would print the error and return null.
     */
    @Override
    public Object clone() {
        LoginUserResult o = null;
        try {
            o = (LoginUserResult) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return o;
    }

    public String getAccount() {
        return account;
    }

    /**
     * These boolean getters use the get prefix rather than is; fastjson still derives the property
     * name from them, so getAppHomeScan maps to appHomeScan.
     */
    public boolean getAppHomeScan() {
        return appHomeScan;
    }

    public boolean getBindCard() {
        return bindCard;
    }

    public String getBindEcardInfo() {
        return bindEcardInfo;
    }

    public String getBindEcardTitle() {
        return bindEcardTitle;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public boolean getBindStu() {
        return bindStu;
    }

    /**
     * 得到身份证号*
     */

    public String getCerNo() {
        return cerNo;
    }

    public int getCompleteType() {
        return completeType;
    }

    public int getCompleteness() {
        return completeness;
    }

    public Date getCreateStamp() {
        return createStamp;
    }

    public boolean getCustomAvatar() {
        return customAvatar;
    }

    public Long getCustomId() {
        return customId;
    }

    public String getCustomName_() {
        return customName_;
    }

    /**
     * 得到头像名称*
     */

    public String getCustomPic() {
        return customPic;
    }

    public String getCustomPicPath() {
        return customPicPath;
    }

    public int getCustomerType() {
        return customerType;
    }

    public String getDpcode() {
        return dpcode;
    }

    public String getDrawMoneyMachineAddressURL() {
        return drawMoneyMachineAddressURL;
    }

    /**
     * 得到一卡通id *
     */

    public String getEcardCustomerid() {
        return ecardCustomerid;
    }

    public String getEcardOutid() {
        return ecardOutid;
    }

    public boolean getEmailStatus() {
        return emailStatus;
    }

    public boolean getEnable() {
        return enable;
    }

    public String getFindPageURL() {
        return findPageURL;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns the boxed value unchanged. A condition such as if (getIsBindEcard()) unboxes it and
     * throws NullPointerException when the reply left it out; getIsLineCard and getVip behave the
     * same way.
     */
    public Boolean getIsBindEcard() {
        return isBindEcard;
    }

    public Boolean getIsLineCard() {
        return isLineCard;
    }

    /**
     * The getter name makes the serialized property isOnline, while setOnline, by its name,
     * describes a property called online.
     */
    public boolean getIsOnline() {
        return isOnline;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public Integer getLoginNum() {
        return loginNum;
    }

    /**
     * 手机号
     */
    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public boolean getNfc() {
        return nfc;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNoticeNo() {
        return noticeNo;
    }

    /**
     * openid
     */

    public String getOpenid() {
        return openid;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public int getPerfertType() {
        return perfertType;
    }

    public String getPersionSignature() {
        return persionSignature;
    }

    public String getQudao() {
        return qudao;
    }

    public boolean getReceivePush() {
        return receivePush;
    }

    public String getRechargePrompt() {
        return rechargePrompt;
    }

    public String getRecommendFriendsURL() {
        return recommendFriendsURL;
    }

    public Long getRefUserId() {
        return refUserId;
    }

    public boolean getRichScan() {
        return richScan;
    }

    public String getRole() {
        return role;
    }

    /**
     * 获取配置的职能部门信息
     */
    public boolean getSchoolCode() {
        return schoolCode;
    }

    public String getSchoolFlashPicPath() {
        return schoolFlashPicPath;
    }

    public String getSchoolFlashPicURL() {
        return schoolFlashPicURL;
    }

    public long getScore() {
        return score;
    }

    public String getScoreTaskUrl() {
        return scoreTaskUrl;
    }

    public String getSex() {
        return sex;
    }

    public Integer getSource() {
        return source;
    }

    public String getTelephoneModel() {
        return telephoneModel;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    /**
     * 记住密码的token
     */
    public String getToken() {
        return token;
    }

    public String getTokenTime() {
        return tokenTime;
    }

    public String getUpdateStamp() {
        return updateStamp;
    }

    /**
     * 用户真实姓名*
     */

    public String getUserSn() {
        return userSn;
    }

    /**
     * May return null; check it before unboxing.
     */
    public Boolean getVip() {
        return vip;
    }

    public boolean getVirtualCard() {
        return virtualCard;
    }

    public String geteCardVersion() {
        return eCardVersion;
    }

    /**
     * From here on the boolean getters use the is prefix, which fastjson strips, so isAppNotice
     * maps to appNotice and pairs with setAppNotice.
     */
    public boolean isAppNotice() {
        return appNotice;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    public boolean isCardNotice() {
        return cardNotice;
    }

    public boolean isCaskDesk() {
        return caskDesk;
    }

    public boolean isChatNotice() {
        return chatNotice;
    }

    public boolean isCheckNickname() {
        return checkNickname;
    }

    public boolean isCommentNotice() {
        return commentNotice;
    }

    public boolean isHasRecharge() {
        return hasRecharge;
    }

    public boolean isHaveThirdPay() {
        return haveThirdPay;
    }

    public boolean isLikeNotice() {
        return likeNotice;
    }

    public boolean isMoreCard() {
        return moreCard;
    }

    public boolean isReplyNotice() {
        return replyNotice;
    }

    public boolean isSoundNotice() {
        return soundNotice;
    }

    public boolean isStudentCircle() {
        return studentCircle;
    }

    /**
     * Assigns the same field as setOnline; either can be used to change the online flag.
     */
    public void seIstOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }


    ///set 开始

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppHomeScan(boolean appHomeScan) {
        this.appHomeScan = appHomeScan;
    }

    public void setAppNotice(boolean appNotice) {
        this.appNotice = appNotice;
    }

    public void setBindCard(boolean bindCard) {
        this.bindCard = bindCard;
    }

    /**
     * Stores the raw JSON text without checking it. Parsing happens only in getBindEcardInfoObj,
     * so bad text fails there, not here.
     */
    public void setBindEcardInfo(String bindEcardInfo) {
        this.bindEcardInfo = bindEcardInfo;
    }

    public void setBindEcardTitle(String bindEcardTitle) {
        this.bindEcardTitle = bindEcardTitle;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setBindStu(boolean bindStu) {
        this.bindStu = bindStu;
    }

    public void setCardNotice(boolean cardNotice) {
        this.cardNotice = cardNotice;
    }

    public void setCaskDesk(boolean caskDesk) {
        this.caskDesk = caskDesk;
    }

    /**
     * 设置身份证号
     */
    public void setCerNo(String cerNo) {
        this.cerNo = cerNo;
    }

    public void setChatNotice(boolean chatNotice) {
        this.chatNotice = chatNotice;
    }

    public void setCheckNickname(boolean checkNickname) {
        this.checkNickname = checkNickname;
    }

    public void setCommentNotice(boolean commentNotice) {
        this.commentNotice = commentNotice;
    }

    public void setCompleteType(int completeType) {
        this.completeType = completeType;
    }

    public void setCompleteness(int completeness) {
        this.completeness = completeness;
    }

    /**
     * Keeps a reference to the caller's Date, so later changes the caller makes to that object
     * show through getCreateStamp.
     */
    public void setCreateStamp(Date createStamp) {
        this.createStamp = createStamp;
    }

    public void setCustomAvatar(boolean customAvatar) {
        this.customAvatar = customAvatar;
    }

    public void setCustomId(Long customId) {
        this.customId = customId;
    }

    public void setCustomName_(String customName_) {
        this.customName_ = customName_;
    }

    /**
     * 设置用户头像名称*
     */
    public void setCustomPic(String customPic) {
        this.customPic = customPic;
    }

    public void setCustomPicPath(String customPicPath) {
        this.customPicPath = customPicPath;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public void setDpcode(String dpcode) {
        this.dpcode = dpcode;
    }

    public void setDrawMoneyMachineAddressURL(String drawMoneyMachineAddressURL) {
        this.drawMoneyMachineAddressURL = drawMoneyMachineAddressURL;
    }

    /**
     * 设置一卡通id*
     */
    public void setEcardCustomerid(String ecardCustomerid) {
        this.ecardCustomerid = ecardCustomerid;
    }

    public void setEcardOutid(String ecardOutid) {
        this.ecardOutid = ecardOutid;
    }

    public void setEmailStatus(boolean emailStatus) {
        this.emailStatus = emailStatus;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFindPageURL(String findPageURL) {
        this.findPageURL = findPageURL;
    }

    public void setHasRecharge(boolean hasRecharge) {
        this.hasRecharge = hasRecharge;
    }

    public void setHaveThirdPay(boolean haveThirdPay) {
        this.haveThirdPay = haveThirdPay;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Accepts null, which getIsBindEcard then returns as is.
     */
    public void setIsBindEcard(Boolean isBindEcard) {
        this.isBindEcard = isBindEcard;
    }

    public void setIsLineCard(Boolean isLineCard) {
        this.isLineCard = isLineCard;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLikeNotice(boolean likeNotice) {
        this.likeNotice = likeNotice;
    }

    public void setLoginNum(Integer loginNum) {
        this.loginNum = loginNum;
    }

    /**
     * 设置手机号
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoreCard(boolean moreCard) {
        this.moreCard = moreCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNfc(boolean nfc) {
        this.nfc = nfc;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoticeNo(String noticeNo) {
        this.noticeNo = noticeNo;
    }

    /**
     * Same effect as seIstOnline; this is the name that follows the set-plus-property pattern.
     */
    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * 设置openid
     */
    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setPerfertType(int perfertType) {
        this.perfertType = perfertType;
    }

    public void setPersionSignature(String persionSignature) {
        this.persionSignature = persionSignature;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    /**
     * This overload takes a boxed Boolean. Assigning it to the primitive field unboxes it, so a
     * null argument throws NullPointerException. A boolean primitive or literal argument selects
     * the overload below instead.
     */
    public void setReceivePush(Boolean value) {
        this.receivePush = value;
    }

    public void setReceivePush(boolean receivePush) {
        this.receivePush = receivePush;
    }

    public void setRechargePrompt(String rechargePrompt) {
        this.rechargePrompt = rechargePrompt;
    }

    public void setRecommendFriendsURL(String recommendFriendsURL) {
        this.recommendFriendsURL = recommendFriendsURL;
    }

    public void setRefUserId(Long refUserId) {
        this.refUserId = refUserId;
    }

    public void setReplyNotice(boolean replyNotice) {
        this.replyNotice = replyNotice;
    }

    public void setRichScan(boolean richScan) {
        this.richScan = richScan;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSchoolCode(boolean schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setSchoolFlashPicPath(String schoolFlashPicPath) {
        this.schoolFlashPicPath = schoolFlashPicPath;
    }

    public void setSchoolFlashPicURL(String schoolFlashPicURL) {
        this.schoolFlashPicURL = schoolFlashPicURL;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setScoreTaskUrl(String scoreTaskUrl) {
        this.scoreTaskUrl = scoreTaskUrl;
    }

    /**
     * 设置性别
     */

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSoundNotice(boolean soundNotice) {
        this.soundNotice = soundNotice;
    }

    /**
     * Boxed like loginNum, so null is stored as given and getSource may return it.
     */
    public void setSource(Integer source) {
        this.source = source;
    }

    public void setStudentCircle(boolean studentCircle) {
        this.studentCircle = studentCircle;
    }

    public void setTelephoneModel(String telephoneModel) {
        this.telephoneModel = telephoneModel;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    /**
     * 记住密码的token
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenTime(String tokenTime) {
        this.tokenTime = tokenTime;
    }

    public void setUpdateStamp(String updateStamp) {
        this.updateStamp = updateStamp;
    }

    /**
     * 设置用户真实姓名
     */
    public void setUserSn(String userSn) {
        this.userSn = userSn;
    }

    public void setVip(Boolean vip) {
        this.vip = vip;
    }

    public void setVirtualCard(boolean virtualCard) {
        this.virtualCard = virtualCard;
    }

    /**
     * Like the other setters, this assigns the value without checks, so null or empty values are
     * kept exactly as passed.
     */
    public void seteCardVersion(String eCardVersion) {
        this.eCardVersion = eCardVersion;
    }


}
