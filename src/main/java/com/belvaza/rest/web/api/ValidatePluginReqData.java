package com.belvaza.rest.web.api;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 校验网页插件的签名
 */
public class ValidatePluginReqData extends BaseLoginServiceRequest {

    private String sign;
    private String flag;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("sign", sign);
        dataValue.put("flag", flag);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "CJ_YZ001";
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
