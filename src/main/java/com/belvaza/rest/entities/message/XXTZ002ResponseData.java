package com.belvaza.rest.entities.message;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.ui.activity.notice.SchoolNotice;

import java.util.List;

/**
 * 学校通知（XX_TZ002）的响应，data 为数组
 */
public class XXTZ002ResponseData extends AbstractResponseData<List<SchoolNotice>> {

    @Override
    protected List<SchoolNotice> translateToObject(String jsonString) {
        return JSON.parseArray(jsonString, SchoolNotice.class);
    }
}
