/*
 * Builds the fixed request envelope posted to service_iface40/servicenew.action. It carries
 * device, app, channel and logged-in user details next to a subclass-supplied service name and
 * JSON payload. The constructor fetches the application and LoginUserResult beans and then calls
 * init, which fills the envelope fields. toJsonString then asks the subclass for getDataValue,
 * stores the result in data and serializes the whole object with fastjson, whose output follows
 * the public getters. Setters let callers replace any envelope field between construction and
 * serialization.
 */
package com.belvaza.rest.entities;

import android.graphics.Point;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.DensityUtils;
import com.belvaza.utils.LogUtils2;

/**
 * @Description: 封装发送到服务器的固定数据结构
 */
public abstract class BaseLoginServiceRequest implements JsonTransfer ,RequestData{
    
    private Long customerid;
    private String name;
    private Long userid;


    private boolean nfcEnable;
    private String appcode;// 应用code
    private String versionname;// 版本名称
    private String versioncode;// 版本号
    private String telphonemodel;// 手机型号
    private String telphoneinfo;// 系统版本号
    private String systemType;// 操作系统类型
    private String qudao;// 渠道id
    private int screenWidth;
    private int screenHeight;
    private String deviceId;
    private String service;
    private JSONObject data;
    
    /**
     * Looked up once in the constructor and read only by init; having no getters, they stay out of
     * the serialized JSON.
     */
    private SystemApplication mSystemApplication;
    private LoginUserResult mLoginUserResult;

    /**
     * init runs inside this constructor, so getServiceData or an overriding init in a subclass
     * executes before that subclass's own field initializers have run.
     */
    public BaseLoginServiceRequest() {
        super();
        mSystemApplication = BeanFactoryHelper.getBeanFactory().getBean(SystemApplication.class);
        mLoginUserResult = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        init();
    }


    public String getAppcode() {
        return appcode;
    }

    public Long getCustomerid() {
        return customerid;
    }

    public JSONObject getData() {
        return data;
    }

    protected abstract JSONObject getDataValue();

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getQudao() {
        return qudao;
    }
    /**
     * Same path as ServiceUrls.SERVICE_ACTION.
     */
    private static final String METHOD = "service_iface40/servicenew.action";
    @Override
    public String getRequestMethod() {
        return METHOD;
    }
    
    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getService() {
        return service;
    }

    
    /**
     * Called from init during construction; its result becomes service unless setService replaces
     * it later.
     */
    protected abstract String getServiceData();
    
    public String getSystemType() {
        return systemType;
    }

    public String getTelphoneinfo() {
        return telphoneinfo;
    }

    public String getTelphonemodel() {
        return telphonemodel;
    }

    public Long getUserid() {
        return userid;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    protected void init() {
        telphonemodel = android.os.Build.MODEL;
        telphoneinfo = android.os.Build.VERSION.RELEASE;
        systemType = "android";
        service = getServiceData();
        appcode = mSystemApplication.resolveString("APP_CODE");
        versionname = AppUtils.getVersionName(mSystemApplication);
        versioncode = String.valueOf(AppUtils.getVersionCode(mSystemApplication));

        // User fields are copied from the LoginUserResult bean at construction, so later changes
        // to that bean reach this request only through the setters.
        customerid = mLoginUserResult.getCustomId();
        name = mLoginUserResult.getName();
        userid = mLoginUserResult.getId();


        // The channel id is looked up by the key UMENG_CHANNEL.
        qudao = mSystemApplication.resolveString("UMENG_CHANNEL");

        // Screen width and height come from the x and y of the point that DensityUtils returns.
        Point point = DensityUtils.getScreenSize();
        screenWidth =point.x;
        screenHeight = point.y;

        nfcEnable = DensityUtils.isNfcEnabled();
        // The device id is read through SystemApplication.getInstance() rather than the injected
        // mSystemApplication.
        deviceId = AppUtils.getDeviceUuid(SystemApplication.getInstance());
	}

	public boolean isNfcEnable() {
        return nfcEnable;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public void setCustomerid(Long customerid) {
        this.customerid = customerid;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNfcEnable(boolean nfcEnable) {
        this.nfcEnable = nfcEnable;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setTelphoneinfo(String telphoneinfo) {
        this.telphoneinfo = telphoneinfo;
    }

    public void setTelphonemodel(String telphonemodel) {
        this.telphonemodel = telphonemodel;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }
	
	
	/**
     * @Title: toJsonString
     * @Description:返回信息
     * @return:String 返回修改 后的json字符串
     */
    @Override
    public String toJsonString() {

        // data is recomputed on every call, so the payload reflects subclass state at
        // serialization time, not at construction.
        data = getDataValue();
        // Serializing twice runs every getter twice per call, once for the log line and once for
        // the returned string.
        LogUtils2.log("请求数据为------>" + JSON.toJSONString(BaseLoginServiceRequest.this));
        return JSON.toJSONString(BaseLoginServiceRequest.this);
    }

    
}
