/*
 * Body of the request that sends a login SMS code. The caller sets mobile and type, the
 * constructor fills deviceId, and fastjson serializes the getter properties for the path from
 * getRequestMethod.
 */
package com.belvaza.rest.entities.login;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;

/**
 * 登录界面使用的发送短信验证码请求参数
 */
public class LoginSendSMSReqData implements JsonTransfer, RequestData {

    /**
     * 手机号*
     */
    private String mobile;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;


    public LoginSendSMSReqData() {
        TelephonyManager tm = (TelephonyManager) BeanFactoryHelper
                .getBeanFactory().getBean(SystemApplication.class)
                .getSystemService(Context.TELEPHONY_SERVICE);

        // TelephonyManager comes from the SystemApplication bean, so BeanFactoryHelper must be set
        // up before construction. deviceId is the IMEI followed by the IMSI; a null part becomes
        // the text "null", and both reads need phone-state permission.
        String IMEI = tm.getDeviceId();
        String IMSI = tm.getSubscriberId();
        this.deviceId = IMEI + IMSI;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    @Override
    public String getRequestMethod() {
        return "cam_iface40/sendCaptchaFromLoginJMF.action";
    }


}
