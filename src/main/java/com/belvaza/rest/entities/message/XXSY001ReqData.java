/*
 * Login-scoped message request under service code XX_SY001. Its payload holds only the
 * lastUpdateTime value, supplied through the base class's getDataValue and getServiceData hooks.
 */
package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 消息请求接口实体
 */
public class XXSY001ReqData extends BaseLoginServiceRequest {

    /**
     * This is a boxed Long, so it stays null until set, and getDataValue puts it into the payload
     * unchanged.
     */
    private Long lastUpdateTime;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("lastUpdateTime", lastUpdateTime);
        return dataValue;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    protected String getServiceData() {
        return "XX_SY001";
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
