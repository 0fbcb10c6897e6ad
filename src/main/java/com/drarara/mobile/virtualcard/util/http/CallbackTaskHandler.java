package com.drarara.mobile.virtualcard.util.http;

import com.alibaba.fastjson.JSONObject;

/**
 * 请求结果回调(主线程)
 */
public interface CallbackTaskHandler {

    /**
     * @param obj     应答 JSON
     * @param jsonStr 应答原文
     */
    void success(JSONObject obj, String jsonStr);

    void fail(String msg);
}
