package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 更换手机号第一步：校验登录密码（MD5）
 */
public class GRZL009ReqData extends BaseLoginServiceRequest {

    private String password;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("password", password);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "GR_ZL009";
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
