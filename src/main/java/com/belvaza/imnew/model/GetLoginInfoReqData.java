package com.belvaza.imnew.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 获取腾讯IM登录信息（用户名和签名）的请求；用户由请求头中的登录信息确定。
 */
public class GetLoginInfoReqData extends BaseLoginServiceRequest {

    @Override
    protected JSONObject getDataValue() {
        return new JSONObject();
    }

    @Override
    protected String getServiceData() {
        return "XX_LT001";
    }
}
