package com.belvaza.rest.entities.regist;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 检查版本的响应
 */
public class CheckVersionResponseData extends AbstractResponseData<CheckVersionResult> {

    @Override
    protected CheckVersionResult translateToObject(String jsonString) {
        return JSONObject.parseObject(jsonString, CheckVersionResult.class);
    }
}
