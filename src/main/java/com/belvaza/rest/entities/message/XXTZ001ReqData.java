package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 校园卡通知列表请求：lastId 为已加载的最后一条的 id，0 表示从头加载
 */
public class XXTZ001ReqData extends BaseLoginServiceRequest {

    private long lastId;

    private int pageSize;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("lastId", lastId);
        dataValue.put("pageSize", pageSize);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "XX_TZ001";
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
