package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.rest.entities.ServiceUrls;

/**
 * 东软门户登录请求参数
 */
public class DongRuanReqData implements JsonTransfer, RequestData {

    private String params;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    @Override
    public String getRequestMethod() {
        return ServiceUrls.LOGIN_BY_DONGBEI_LINDA;
    }
}
