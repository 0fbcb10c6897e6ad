/*
 * Converts a pay reply's data string into DefaultPayResResult and copies its message_ and result_
 * over the response's message and status.
 */
package com.belvaza.rest.entities;

import com.alibaba.fastjson.JSONObject;

public class DefaultPayResponseData extends AbstractPayResponseData<DefaultPayResResult> {

    @Override
    protected DefaultPayResResult translateToObject(String jsonString) {
        DefaultPayResResult resResult = JSONObject.parseObject(jsonString, DefaultPayResResult.class);

        resultMessage = resResult.getMessage_();
        resultStatus = resResult.isResult_();

        return resResult;
    }

}
