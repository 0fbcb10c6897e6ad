/*
 * Request body that asks for the unbinding verification code to be delivered by voice call instead
 * of SMS. It carries only a mobile number and a device id derived at construction. toJsonString
 * serializes the getter-backed properties with fastjson, which includes requestMethod.
 */
package com.belvaza.rest.entities.login;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;

public class UnbindSendVoiceReqData implements JsonTransfer, RequestData {

    private String mobile;
    private String deviceId;

    /**
     * Depends on the bean factory already holding SystemApplication; the telephony service is
     * fetched from that bean.
     */
    public UnbindSendVoiceReqData() {
        TelephonyManager telephonyManager = (TelephonyManager) BeanFactoryHelper
                .getBeanFactory().getBean(SystemApplication.class)
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Joins the two identifiers with no separator, e.g. "A1" + "B2" gives "A1B2"; a null part
        // is written as "null".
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
        return "cam_iface40/sendCaptchaFromUnBindingEcardToVoice.action";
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
