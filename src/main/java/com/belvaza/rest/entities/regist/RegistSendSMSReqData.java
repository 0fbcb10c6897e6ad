/*
 * Request body for sending a registration captcha by SMS. It is built like the password variant:
 * deviceId is taken from the telephony service at construction, and the caller sets mobile and
 * type. It differs only in the endpoint path.
 */
package com.belvaza.rest.entities.regist;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;

public class RegistSendSMSReqData implements JsonTransfer,RequestData {
    private String mobile;
    private String deviceId;
    private String type;

    public RegistSendSMSReqData() {
        TelephonyManager tm = (TelephonyManager) BeanFactoryHelper.getBeanFactory().getBean(SystemApplication.class)
            .getSystemService(Context.TELEPHONY_SERVICE);
        // Concatenates the two telephony IDs, and a null from either becomes the text null. The
        // value can be replaced through setDeviceId before sending.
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
        return "cam_iface40/sendCaptchaFromRegisterJMF.action";
    }

    public String getType() {
        return type;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toJsonString() {
        // Serializes through the getters, so deviceId, mobile and type form the body; fastjson by
        // default leaves out any that are still null.
        return JSON.toJSONString(this);
    }
}
