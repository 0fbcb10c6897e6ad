package com.belvaza.imnew.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

import java.util.List;

/**
 * 按IM用户id批量获取聊天用户资料的请求。
 */
public class GetFriendInfoReqData extends BaseLoginServiceRequest {

    private List<String> ids;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("ids", ids);
        return dataValue;
    }

    public List<String> getIds() {
        return ids;
    }

    @Override
    protected String getServiceData() {
        return "XX_LT002";
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
