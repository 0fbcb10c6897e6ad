package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 按关键字搜索用户（添加好友）
 */
public class MyHy002ReqData extends BaseLoginServiceRequest {

    private String keyword;

    private int currPage;

    private int pageSize;

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("keyword", keyword);
        dataValue.put("currPage", currPage);
        dataValue.put("pageSize", pageSize);
        return dataValue;
    }

    @Override
    protected String getServiceData() {
        return "WD_HY002";
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
