package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 学校通知请求：服务端返回尚未取过的学校通知，客户端保存在本地（SchoolNoticeDao）
 */
public class XXTZ002ReqData extends BaseLoginServiceRequest {

    @Override
    protected JSONObject getDataValue() {
        return new JSONObject();
    }

    @Override
    protected String getServiceData() {
        return "XX_TZ002";
    }
}
