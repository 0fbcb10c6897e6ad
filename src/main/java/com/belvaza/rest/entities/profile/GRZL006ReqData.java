package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 新消息提醒开关：switchType为RemindAppActivity的TYPE_*，switchValue为开或关
 */
public class GRZL006ReqData extends BaseLoginServiceRequest {

    private String switchType;
    private boolean switchValue;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("switchType", switchType);
        dataValue.put("switchValue", switchValue);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "GR_ZL006";
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    public void setSwitchValue(boolean switchValue) {
        this.switchValue = switchValue;
    }
}
