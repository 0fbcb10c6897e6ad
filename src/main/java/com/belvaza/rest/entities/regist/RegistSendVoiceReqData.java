/*
 * Request body for a registration captcha delivered as a voice call instead of SMS. It sends only
 * mobile and deviceId and has no type field. deviceId is filled at construction from the telephony
 * service, and the endpoint comes from getRequestMethod.
 */
package com.belvaza.rest.entities.regist;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;

public class RegistSendVoiceReqData implements JsonTransfer,RequestData {
    private String mobile;
    private String deviceId;

    public RegistSendVoiceReqData() {
        TelephonyManager tm = (TelephonyManager) BeanFactoryHelper.getBeanFactory().getBean(SystemApplication.class)
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Device ID followed by subscriber ID; a null part appears as the text null.
        this.deviceId = tm.getDeviceId() + tm.getSubscriberId();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getRequestMethod() {
        return "cam_iface40/sendCaptchaFromRegisterToVoice.action";
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
