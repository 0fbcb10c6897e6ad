package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * WD_SY002的响应，data为My002Result
 */
public class My002ResponseData extends AbstractResponseData<My002Result> {

    @Override
    protected My002Result translateToObject(String data) {
        return JSONObject.parseObject(data, My002Result.class);
    }
}
