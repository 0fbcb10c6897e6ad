/*
 * Paged request for the replies to one post, with a sort flag. getDataValue copies shareId,
 * currPage, pageSize, sort and lastId into a new JSONObject, for the service code returned by
 * getServiceData.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class BbsReplayListRequest extends BaseLoginServiceRequest{

	/**
	 * shareId is primitive, so it is sent as 0 if never set, unlike the boxed paging fields.
	 */
	private long shareId;
	private Integer currPage;//当前页
	private Integer pageSize;//一页显示的数目
	/**
	 * sort is a primitive boolean, so it is always sent, false by default; its getter is getSort,
	 * not isSort.
	 */
	private boolean sort;
	private Long lastId;
	
	public Integer getCurrPage() {
		return currPage;
	}
	@Override
	protected JSONObject getDataValue() {
		JSONObject obj = new JSONObject();
        obj.put("shareId", shareId);
        obj.put("currPage", currPage);
        obj.put("pageSize", pageSize);
        obj.put("sort", sort);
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
		return "TXQ_PL001";
	}
	public long getShareId() {
		return shareId;
	}
	public boolean getSort() {
		return sort;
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
	public void setShareId(long shareId) {
		this.shareId = shareId;
	}
	public void setSort(boolean sort) {
		this.sort = sort;
	}
	
}
