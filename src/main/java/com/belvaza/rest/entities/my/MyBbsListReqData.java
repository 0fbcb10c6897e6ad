/*
 * Paged, login-scoped request for the user's own posts under service code WD_SY004. getDataValue
 * hands the base class a payload of currPage, pageSize, userId and lastId.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 我的帖子
 */
public class MyBbsListReqData extends BaseLoginServiceRequest {
    private int currPage;
    /**
     * Defaults to 10 items per page. The other three numbers default to 0, and because they are
     * primitives they are always written to the payload, even when never set.
     */
    private int pageSize = 10;
    private long userId;
    private long lastId;

    public int getCurrPage() {
        return currPage;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("currPage", currPage);
        dataValue.put("pageSize", pageSize);
        dataValue.put("userId", userId);
        dataValue.put("lastId", lastId);
        return dataValue;
    }

    public long getLastId() {
        return lastId;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    protected String getServiceData() {
        return "WD_SY004";
    }

    public long getUserId() {
        return userId;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
