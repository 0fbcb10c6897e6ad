package com.belvaza.rest.entities.regist;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

import java.util.List;

/**
 * 学校列表的响应，data 为学校的JSON数组
 */
public class RegistGetSchoolListByPositionResData extends AbstractResponseData<List<SchoolResult>> {

    @Override
    protected List<SchoolResult> translateToObject(String jsonString) {
        return JSON.parseArray(jsonString, SchoolResult.class);
    }
}
