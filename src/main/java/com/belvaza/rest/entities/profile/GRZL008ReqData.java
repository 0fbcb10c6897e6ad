package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 用发到绑定手机号的验证码设置新的登录密码
 */
public class GRZL008ReqData extends BaseLoginServiceRequest {

    private String captcha;
    private String newPassword;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("captcha", captcha);
        dataValue.put("newPassword", newPassword);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "GR_ZL008";
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
