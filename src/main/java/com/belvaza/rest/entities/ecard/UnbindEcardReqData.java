package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 用登录密码(MD5)解绑校园卡
 */
public class UnbindEcardReqData extends BaseLoginServiceRequest {

    private String password;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("password", password);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "SY_JB001";
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
