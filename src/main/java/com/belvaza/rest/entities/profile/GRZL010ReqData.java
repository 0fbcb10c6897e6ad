package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 更换手机号第一步：校验发到原手机号的验证码
 */
public class GRZL010ReqData extends BaseLoginServiceRequest {

    private String captcha;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("captcha", captcha);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "GR_ZL010";
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
