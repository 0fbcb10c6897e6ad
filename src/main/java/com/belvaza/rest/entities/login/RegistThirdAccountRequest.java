/*
 * Builds the request body for registering a user who signs in through a third-party account. Field
 * initializers fill in device and app details when the object is created: platform, model, OS
 * release, channel, network type and version code. The caller supplies the account fields (custom
 * id, nickname, avatar URL, type, unionid) through setters. toJsonString then serializes every
 * getter-backed property with fastjson, and getRequestMethod names the server action.
 */
package com.belvaza.rest.entities.login;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

public class RegistThirdAccountRequest implements JsonTransfer, RequestData {

    /**
     * These initializers run during construction, so SystemApplication.getContext() must already
     * return a context by then. Each value is fixed at creation time, for example the network
     * type, and the matching setter can replace it later.
     */
    private String systemType = "android";
    private String telephoneModel = Build.MODEL;
    private String telephoneInfo = Build.VERSION.RELEASE;
    private String qudao = AppUtils.getMetaDataString(SystemApplication.getContext(),
            "UMENG_CHANNEL");
    private String netWork = AppUtils.getNetworkType(SystemApplication.getContext());
    /**
     * The integer version code becomes text, e.g. 42 becomes "42".
     */
    private String belvazaVersion = String.valueOf(AppUtils.getVersionCode(SystemApplication.getContext()));

    private String customId;
    private String nickname;
    private String thirdImgUrl; // 用户头像
    private String type;
    private String unionid; //第三方用户id

    public String getCustomId() {
        return customId;
    }

    public String getNetWork() {
        return netWork;
    }

    public String getNickname() {
        return nickname;
    }

    public String getQudao() {
        return qudao;
    }

    /**
     * Because this is a public getter, fastjson's bean serialization in toJsonString also writes
     * it out as a requestMethod property beside the data fields.
     */
    @Override
    public String getRequestMethod() {
        return "cam_iface40/registerUsersByThird.action";
    }

    public String getSystemType() {
        return systemType;
    }

    public String getTelephoneInfo() {
        return telephoneInfo;
    }

    public String getTelephoneModel() {
        return telephoneModel;
    }

    public String getThirdImgUrl() {
        return thirdImgUrl;
    }

    public String getType() {
        return type;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getBelvazaVersion() {
        return belvazaVersion;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setNetWork(String netWork) {
        this.netWork = netWork;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setTelephoneInfo(String telephoneInfo) {
        this.telephoneInfo = telephoneInfo;
    }

    public void setTelephoneModel(String telephoneModel) {
        this.telephoneModel = telephoneModel;
    }

    public void setThirdImgUrl(String thirdImgUrl) {
        this.thirdImgUrl = thirdImgUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setBelvazaVersion(String belvazaVersion) {
        this.belvazaVersion = belvazaVersion;
    }

    /**
     * fastjson serializes through the getters, so the JSON keys follow the getter names (netWork,
     * qudao, belvazaVersion and so on). Renaming a getter changes the key sent over the wire.
     */
    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
