/*
 * Paged request for the likes of one post: shareId names the post and currPage, pageSize and
 * lastId steer paging, all boxed and null until set. getDataValue copies them into a new
 * JSONObject under keys named after the fields, for the service code returned by getServiceData.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class BbsPraiseListRequest extends BaseLoginServiceRequest {

	private Long	 shareId;
	private Integer currPage;
	private Integer pageSize;
	private Long     lastId;
	
	@Override
	protected JSONObject getDataValue() {
		
		// Fields that were never set are put as null values rather than left out of the object.
		JSONObject obj = new JSONObject();
        obj.put("shareId", shareId);
        obj.put("currPage", currPage);
        obj.put("pageSize", pageSize);
        obj.put("lastId", lastId);
        
        return obj;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_DZ001";
	}

    public Integer getCurrPage() {
        return currPage;
    }

    public Long getLastId() {
        return lastId;
    }
    
    public Integer getPageSize() {
        return pageSize;
    }
    
    public Long getShareId() {
        return shareId;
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

    public void setShareId(Long shareId) {
        this.shareId = shareId;
    }

}
