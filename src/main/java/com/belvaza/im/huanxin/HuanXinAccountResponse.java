package com.belvaza.im.huanxin;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 环信账号的响应，data为 {username, password}
 */
public class HuanXinAccountResponse extends AbstractResponseData<HuanXinAccountResult> {

    @Override
    protected HuanXinAccountResult translateToObject(String jsonString) {
        return JSONObject.parseObject(jsonString, HuanXinAccountResult.class);
    }
}
