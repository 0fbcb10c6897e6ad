package com.belvaza.rest.entities.profile;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 修改昵称
 */
public class GRZL002ReqData extends BaseLoginServiceRequest {

    private String nickname;

    public GRZL002ReqData(String nickname) {
        super();
        this.nickname = nickname;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("nickname", nickname);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "GR_ZL002";
    }
}
