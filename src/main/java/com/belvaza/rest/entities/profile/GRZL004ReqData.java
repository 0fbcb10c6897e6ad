package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 用原密码修改登录密码
 */
public class GRZL004ReqData extends BaseLoginServiceRequest {

    private String oldPassword;
    private String newPassword;

    public GRZL004ReqData(String oldPassword, String newPassword) {
        super();
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("oldPassword", oldPassword);
        dataValue.put("newPassword", newPassword);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "GR_ZL004";
    }
}
