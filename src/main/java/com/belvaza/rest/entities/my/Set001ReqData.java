package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 意见反馈
 */
public class Set001ReqData extends BaseLoginServiceRequest {

    private String content;

    public Set001ReqData(String content) {
        super();
        this.content = content;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("content", content);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "SET_001";
    }
}
