/*
 * Builds the body of the login request. The constructor captures the device model, OS release,
 * channel, network type, version code and device id. The caller then sets the user name, a type
 * code and the matching credential. toJsonString serializes the object with fastjson, and
 * getRequestMethod gives the endpoint path.
 */
package com.belvaza.rest.entities.login;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

/**
 * 用户登录请求参数
 */
public class LoginReqData implements JsonTransfer, RequestData {

    /**
     * Login type codes as strings for the type field. Being static, they are never serialized
     * themselves; only the value passed to setType is sent.
     */
    public static final String login_type_Weixin = "4";//微信
    public static final String login_type_Sina = "5";//新浪微博
    public static final String login_type_QQ = "6";//QQ
    public static final String login_type_password = "1";//密码登录
    public static final String login_type_sms = "2";//短信
    public static final String login_type_token = "3";//token登录


    private String userName;

    /**
     * 手机型号
     */
    private String telephoneModel;

    /**
     * 手机版本
     */
    private String telephoneInfo;

    /**
     * 手机系统名称
     */
    private String systemType;

    /**
     * 渠道
     */
    private String qudao;

    /**
     * 网络类型
     */
    private String netWork;

    /**
     * app的版本号
     */
    private int belvazaVersion;

    /**
     * 验证码
     */
    private String sms;


    /**
     * 登录密码
     */
    private String password;

    /**
     * 记住密码用于登录
     */
    private String token;


    /**
     * 第三方登录openid
     */
    private String unionid;


    /**
     * No check limits this to the constants above, so any string, or null, is sent as given.
     */
    private String type;

    /**
     * Device and app fields are filled at construction from SystemApplication.getContext(). The object must
     * therefore be created after that application instance is available. Callers only add the user
     * name, type and credential.
     */
    public LoginReqData() {
        this.telephoneModel = Build.MODEL;
        this.telephoneInfo = Build.VERSION.RELEASE;
        this.systemType = "android";
        // Reads the meta-data value keyed UMENG_CHANNEL through AppUtils; every context-based call
        // here uses the same application context.
        this.qudao = AppUtils.getMetaDataString(SystemApplication.getContext(),"UMENG_CHANNEL");
        this.netWork = AppUtils.getNetworkType(SystemApplication.getContext());
        this.belvazaVersion = AppUtils.getVersionCode(SystemApplication.getContext());
        // deviceId is declared below the constructor, but it has no initializer, so it keeps this
        // value; Java runs field initializers before the constructor body wherever they appear.
        this.deviceId = AppUtils.getDeviceUuid(SystemApplication.getContext());
    }


    /**
     * 手机设备号
     */
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getNetWork() {
        return netWork;
    }

    public void setNetWork(String netWork) {
        this.netWork = netWork;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getQudao() {
        return qudao;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    /**
     * Endpoint path for this request, with no leading slash.
     */
    @Override
    public String getRequestMethod() {
        return "cam_iface40/login.action";
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getTelephoneInfo() {
        return telephoneInfo;
    }

    public void setTelephoneInfo(String telephoneInfo) {
        this.telephoneInfo = telephoneInfo;
    }

    public String getTelephoneModel() {
        return telephoneModel;
    }

    public void setTelephoneModel(String telephoneModel) {
        this.telephoneModel = telephoneModel;
    }

    public int getBelvazaVersion() {
        return belvazaVersion;
    }

    public void setBelvazaVersion(int belvazaVersion) {
        this.belvazaVersion = belvazaVersion;
    }

    /**
     * fastjson builds the JSON from the public getters, so requestMethod also becomes a key, and
     * null-valued properties are left out by default. For example, with only sms set, no password,
     * token or unionid keys appear.
     */
    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
