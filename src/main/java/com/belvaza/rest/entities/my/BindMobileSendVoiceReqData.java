/*
 * Request body that asks for the mobile-binding code by voice call, carrying a mobile number and a
 * device id. The device id is built from telephony data in the constructor. toJsonString writes
 * only these two values, not every getter.
 */
package com.belvaza.rest.entities.my;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;

public class BindMobileSendVoiceReqData implements JsonTransfer, RequestData {

    private String mobile;
    private String deviceId;

    /**
     * Needs the bean factory to hold SystemApplication already, since the telephony service comes
     * from that bean.
     */
    public BindMobileSendVoiceReqData() {
        TelephonyManager telephonyManager = (TelephonyManager) BeanFactoryHelper
                .getBeanFactory().getBean(SystemApplication.class)
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Concatenates the two identifiers, e.g. "A1" + "B2" gives "A1B2"; either part being null
        // yields the text "null" in its place.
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
        return "cam_iface40/sendBindMobileToVoice.action";
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        jsonObject.put("deviceId", deviceId);
        return jsonObject.toJSONString();
    }

}
