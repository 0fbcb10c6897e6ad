package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 修改个性签名
 */
public class GRZL003ReqData extends BaseLoginServiceRequest {

    private String signature;

    public GRZL003ReqData(String signature) {
        super();
        this.signature = signature;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("signature", signature);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "GR_ZL003";
    }
}
