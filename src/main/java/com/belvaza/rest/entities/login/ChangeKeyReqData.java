package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.rest.entities.ServiceUrls;

/**
 * 交换密钥请求参数
 */
public class ChangeKeyReqData implements JsonTransfer, RequestData {

    /**
     * 客户端新生成的密钥
     */
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    @Override
    public String getRequestMethod() {
        return ServiceUrls.EXCHANGE_SECRET_KEY;
    }
}
