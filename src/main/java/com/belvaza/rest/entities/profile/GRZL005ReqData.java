package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 修改学校（只能修改一次）
 */
public class GRZL005ReqData extends BaseLoginServiceRequest {

    private String schoolId;

    public GRZL005ReqData(String schoolId) {
        super();
        this.schoolId = schoolId;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("schoolId", schoolId);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "GR_ZL005";
    }
}
