/*
 * Paged list request: type picks the list, while currPage, pageSize and lastId steer paging. All
 * four fields are boxed and start as null, and getDataValue copies whatever is set at call time
 * into a new JSONObject under keys named after the fields.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class BbsIndexListRequest extends BaseLoginServiceRequest {
    private Integer currPage;

    private Long    lastId;			//要加载更多时候传上 前一班最后一个Id的值
    private Integer pageSize;
    private String  type;			//列表的类型
    
    public Integer getCurrPage() {
        return currPage;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject obj = new JSONObject();
        obj.put("type", type);
        obj.put("currPage", currPage);
        obj.put("pageSize", pageSize);
        obj.put("lastId", lastId);
        return obj;
    }

    public Long getLastId() {
        return lastId;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_SY002";
    }

    public String getType() {
        return type;
    }

    public void setCurrPage(Integer currPage) {
        this.currPage = currPage;
    }

    public void setLastId(Long lastId) {
        this.lastId = lastId;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(String type) {
        this.type = type;
    }
}
