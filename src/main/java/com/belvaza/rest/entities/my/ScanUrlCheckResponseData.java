package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 网址校验的响应
 */
public class ScanUrlCheckResponseData extends AbstractResponseData<ScanUrlCheckResult> {

    @Override
    protected ScanUrlCheckResult translateToObject(String data) {
        return JSONObject.parseObject(data, ScanUrlCheckResult.class);
    }
}
