package com.belvaza.im.huanxin;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 获取当前用户环信账号（用户名和密码）的请求。
 */
public class GetHuanXinAccountRequest extends BaseLoginServiceRequest {

    @Override
    protected JSONObject getDataValue() {
        return new JSONObject();
    }

    @Override
    protected String getServiceData() {
        return "XX_LT003";
    }
}
