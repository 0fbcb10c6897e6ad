/*
 * Carries paging parameters for a forum notice query to the login-aware request base class. That
 * class obtains the payload from getDataValue and the service code from getServiceData.
 */
package com.belvaza.rest.entities.notice;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 论坛消息请求参数实体类
 */
public class BbsNoticeReqData extends BaseLoginServiceRequest {
	private Integer currPage;
	private Long lastId;
	private Integer pageSize;

	public BbsNoticeReqData() {
	}

	public Integer getCurrPage() {
		return currPage;
	}

	@Override
	protected JSONObject getDataValue() {
		// Builds a new object on each call, so it always reflects the current setter values.
		// Fields that were never set are put as null.
		JSONObject dataValue = new JSONObject();
		dataValue.put("currPage", currPage);
		dataValue.put("pageSize", pageSize);
		dataValue.put("lastId", lastId);
		return dataValue;
	}

	public Long getLastId() {
		return lastId;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	@Override
	protected String getServiceData() {
		return "XX_SY003";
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

}
