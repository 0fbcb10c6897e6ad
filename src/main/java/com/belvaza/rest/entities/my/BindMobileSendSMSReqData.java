/*
 * Request body that asks for an SMS code when binding a mobile number, carrying mobile, device id
 * and type. The constructor builds the device id from telephony data and callers fill in the other
 * two fields. Unlike the reflection-serialized request classes, toJsonString assembles the JSON by
 * hand.
 */
package com.belvaza.rest.entities.my;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;

public class BindMobileSendSMSReqData implements JsonTransfer, RequestData {

    private String mobile;
    private String deviceId;
    private String type;

    /**
     * Resolves SystemApplication from the bean factory to reach the telephony service, so that
     * factory must be initialized first.
     */
    public BindMobileSendSMSReqData() {
        TelephonyManager telephonyManager = (TelephonyManager) BeanFactoryHelper
                .getBeanFactory().getBean(SystemApplication.class)
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The device id is the device identifier followed directly by the subscriber identifier,
        // e.g. "A1" and "B2" give "A1B2"; a null part is written as "null".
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
        return "cam_iface40/sendBindMobileJMF.action";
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

    /**
     * Writes exactly the three keys mobile, deviceId and type, so no requestMethod property
     * appears. A new field is sent only if it is also added here.
     */
    @Override
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        jsonObject.put("deviceId", deviceId);
        jsonObject.put("type", type);
        return jsonObject.toJSONString();
    }
}
