package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 绑定手机号：验证码、手机号和登录密码
 */
public class GRZL012ReqData extends BaseLoginServiceRequest {

    private String captcha;
    private String mobile;
    private String password;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("captcha", captcha);
        dataValue.put("mobile", mobile);
        dataValue.put("password", password);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "GR_ZL012";
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
