/*
 * Request body that asks the server to send a verification code by SMS in the card-unbinding flow.
 * It carries a mobile number, a type value and a device id. The constructor derives the device id
 * from telephony data, callers set mobile and type, and toJsonString serializes all getter-backed
 * properties with fastjson.
 */
package com.belvaza.rest.entities.login;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;

public class UnbindSendSMSReqData implements JsonTransfer, RequestData {

    private String mobile;
    private String deviceId;
    private String type;

    /**
     * Looks up the application bean through BeanFactoryHelper, so the bean factory must be set up
     * before any instance is created. The telephony service obtained from that bean supplies both
     * identifiers.
     */
    public UnbindSendSMSReqData() {
        TelephonyManager telephonyManager = (TelephonyManager) BeanFactoryHelper
                .getBeanFactory().getBean(SystemApplication.class)
                .getSystemService(Context.TELEPHONY_SERVICE);
        // This is plain string concatenation: a device id "A1" and a subscriber id "B2" give
        // "A1B2". A null part becomes the text "null" under Java's concatenation rules.
        deviceId = telephonyManager.getDeviceId()
                + telephonyManager.getSubscriberId();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getRequestMethod() {
        return "cam_iface40/sendCaptchaFromUnBindingEcardJMF.action";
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
        return JSON.toJSONString(this);
    }

}
