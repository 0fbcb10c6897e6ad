package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 二维码内容解析的响应
 */
public class BracodeDecodeResponseData extends AbstractResponseData<BracodeDecodeResult> {

    @Override
    protected BracodeDecodeResult translateToObject(String data) {
        return JSONObject.parseObject(data, BracodeDecodeResult.class);
    }
}
