package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 按姓名和学号(考号)绑定学生身份
 */
public class BindStudentReqData extends BaseLoginServiceRequest {

    private String userName;
    private String stuNo;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("userName", userName);
        dataValue.put("stuNo", stuNo);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "SY_BD002";
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStuNo() {
        return stuNo;
    }

    public void setStuNo(String stuNo) {
        this.stuNo = stuNo;
    }
}
