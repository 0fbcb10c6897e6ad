/*
 * Paged, login-scoped request for posts the user has liked, sent under service code WD_DZTZ001.
 * getDataValue gives the base class a payload of currPage, pageSize and lastId.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class MyLikeBbsListReqData extends BaseLoginServiceRequest {
    private int currPage;
    /**
     * No default is set here, so pageSize goes out as 0 unless setPageSize is called, unlike
     * MyBbsListReqData, which starts at 10.
     */
    private int pageSize;
    private long lastId;

    public int getCurrPage() {
        return currPage;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject dataValue = new JSONObject();
        dataValue.put("currPage", currPage);
        dataValue.put("pageSize", pageSize);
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
        return "WD_DZTZ001";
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
}
