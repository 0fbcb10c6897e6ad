package com.belvaza.rest.entities.regist;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.rest.entities.ServiceUrls;

/**
 * 按位置获取学校列表的请求参数
 */
public class RegistGetSchoolListByPositionReqData implements JsonTransfer, RequestData {

    /**
     * 纬度
     */
    private String lat;

    /**
     * 经度
     */
    private String lng;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    @Override
    public String getRequestMethod() {
        return ServiceUrls.GET_SCHOOL_LIST_BY_POSITION;
    }
}
