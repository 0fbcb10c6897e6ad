/*
 * Topic search request. getDataValue sends pageSize, currPage and the title to search for under
 * service code TXQ_HT002.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 
 * 描述: 话题搜索接口
 */
@SuppressWarnings("all")
public class TopicSearchReqData extends BaseLoginServiceRequest {

	/**
	 * Both paging fields are boxed, so each stays null until its setter runs and is then put into
	 * the JSON object as null.
	 */
	private Integer currPage;
	private Integer pageSize;
	private String title;

	public Integer getCurrPage() {
		return currPage;
	}

	@Override
	protected JSONObject getDataValue() {
		// 具体业务请求参数
		JSONObject dataVal = new JSONObject();
		dataVal.put("pageSize", pageSize);
		dataVal.put("currPage", currPage);
		dataVal.put("title", title);
		return dataVal;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_HT002";
	}

	public String getTitle() {
		return title;
	}

	public void setCurrPage(Integer currPage) {
		this.currPage = currPage;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
