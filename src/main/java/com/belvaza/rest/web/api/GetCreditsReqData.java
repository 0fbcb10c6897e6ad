package com.belvaza.rest.web.api;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 网页查询积分
 */
public class GetCreditsReqData extends BaseLoginServiceRequest {

    private String token;
    private String flag;
    private String sign;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("token", token);
        dataValue.put("flag", flag);
        dataValue.put("sign", sign);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "JF002";
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
