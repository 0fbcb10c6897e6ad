package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 我的页面统计：我的帖子数和赞过的帖子数
 */
public class My002ReqData extends BaseLoginServiceRequest {

    @Override
    protected JSONObject getDataValue() {
        return new JSONObject();
    }

    @Override
    protected String getServiceData() {
        return "WD_SY002";
    }
}
