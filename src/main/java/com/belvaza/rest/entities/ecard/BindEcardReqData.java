package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 用学工号和校园卡查询密码(MD5)绑定校园卡
 */
public class BindEcardReqData extends BaseLoginServiceRequest {

    private String outid;
    private String password;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("outid", outid);
        dataValue.put("password", password);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "SY_BD001";
    }

    public String getOutid() {
        return outid;
    }

    public void setOutid(String outid) {
        this.outid = outid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
