/*
 * Body of the request that asks for a voice verification code at login. It matches the SMS request
 * except that it has no type property.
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
 * 登录界面使用的发送语音验证码请求参数
 */
public class LoginSendVoiceReqData implements JsonTransfer, RequestData {

    /**
     * 手机号*
     */
    private String mobile;


    public LoginSendVoiceReqData() {
        TelephonyManager tm = (TelephonyManager) BeanFactoryHelper
                .getBeanFactory().getBean(SystemApplication.class)
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Joins the IMEI and IMSI strings in that order, so a 15-digit IMEI and a 15-digit IMSI
        // give 30 characters, and a null from either call appears as "null". The bean factory must
        // already be initialized.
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
        return "cam_iface40/sendCaptchaFromLoginToVoice.action";
    }


}
