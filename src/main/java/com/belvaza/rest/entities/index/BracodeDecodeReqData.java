package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 二维码内容解析请求
 */
public class BracodeDecodeReqData extends BaseLoginServiceRequest {

    /** 扫描到的二维码内容 */
    private String content;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("content", content);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "TY_SM001";
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
