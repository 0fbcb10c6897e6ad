package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 扫描到的网址的安全校验请求
 */
public class ScanUrlCheckReqData extends BaseLoginServiceRequest {

    private String url;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("url", url);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "TY_SM002";
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
