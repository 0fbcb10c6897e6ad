package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 用发到绑定手机的验证码解绑校园卡
 */
public class UnbindByYzmEcardReqData extends BaseLoginServiceRequest {

    private String captcha;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("captcha", captcha);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "SY_JB002";
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
