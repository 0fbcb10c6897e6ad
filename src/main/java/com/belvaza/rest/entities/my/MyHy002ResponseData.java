package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 用户搜索的响应
 */
public class MyHy002ResponseData extends AbstractResponseData<MyHy002Result> {

    @Override
    protected MyHy002Result translateToObject(String data) {
        return JSONObject.parseObject(data, MyHy002Result.class);
    }
}
