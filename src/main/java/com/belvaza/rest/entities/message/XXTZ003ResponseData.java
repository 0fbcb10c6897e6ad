package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

import java.util.List;

/**
 * 应用通知列表（XX_TZ003）的响应，data 为数组
 */
public class XXTZ003ResponseData extends AbstractResponseData<List<EcardNoticeInfoResult>> {

    @Override
    protected List<EcardNoticeInfoResult> translateToObject(String jsonString) {
        return JSON.parseArray(jsonString, EcardNoticeInfoResult.class);
    }
}
