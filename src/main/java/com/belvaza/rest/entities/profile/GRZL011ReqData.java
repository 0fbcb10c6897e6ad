package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 更换手机号第二步：新手机号和发到新手机号的验证码
 */
public class GRZL011ReqData extends BaseLoginServiceRequest {

    private String captcha;
    private String mobile;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("captcha", captcha);
        dataValue.put("mobile", mobile);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "GR_ZL011";
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
