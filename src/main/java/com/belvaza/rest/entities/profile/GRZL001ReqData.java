package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 修改性别
 */
public class GRZL001ReqData extends BaseLoginServiceRequest {

    private String sex;

    public GRZL001ReqData(String sex) {
        super();
        this.sex = sex;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("sex", sex);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "GR_ZL001";
    }
}
