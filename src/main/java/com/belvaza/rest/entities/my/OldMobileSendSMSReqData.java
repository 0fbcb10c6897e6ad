/*
 * Request body that asks for an SMS code sent to the current number before a mobile change. It
 * carries mobile, device id and type, with the device id built from telephony data at
 * construction. toJsonString relies on fastjson getter-based serialization, so requestMethod is
 * also written.
 */
package com.belvaza.rest.entities.my;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.SystemApplication;

public class OldMobileSendSMSReqData implements JsonTransfer, RequestData {

    private String mobile;
    private String deviceId;
    private String type;

    /**
     * Requires the bean factory to be initialized, because the application bean supplies the
     * telephony service.
     */
    public OldMobileSendSMSReqData() {
        TelephonyManager telephonyManager = (TelephonyManager) BeanFactoryHelper
                .getBeanFactory().getBean(SystemApplication.class)
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The two identifiers are concatenated as-is, e.g. "A1" and "B2" give "A1B2"; a null part
        // becomes "null".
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
        return "cam_iface40/sendChangeMobileOldJMF.action";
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
