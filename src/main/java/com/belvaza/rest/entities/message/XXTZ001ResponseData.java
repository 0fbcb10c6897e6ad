package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

import java.util.List;

/**
 * 校园卡通知列表（XX_TZ001）的响应，data 为数组
 */
public class XXTZ001ResponseData extends AbstractResponseData<List<EcardNoticeItem>> {

    @Override
    protected List<EcardNoticeItem> translateToObject(String jsonString) {
        return JSON.parseArray(jsonString, EcardNoticeItem.class);
    }
}
