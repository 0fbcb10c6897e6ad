package com.belvaza.rest.web.api;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 网页增加积分
 */
public class AddCreditsReqData extends BaseLoginServiceRequest {

    private String token;
    private String flag;
    private String sign;
    private String grade;
    private String desc;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("token", token);
        dataValue.put("flag", flag);
        dataValue.put("sign", sign);
        dataValue.put("grade", grade);
        dataValue.put("desc", desc);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "JF003";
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

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
