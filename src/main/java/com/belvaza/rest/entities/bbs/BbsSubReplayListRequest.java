/*
 * Paged request for the nested replies under one reply of a post: shareId and replayId pick the
 * reply, and currPage, pageSize and lastId steer paging. All five fields are boxed and null until
 * set; getDataValue copies them into a fresh JSONObject with keys matching the field names.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class BbsSubReplayListRequest extends BaseLoginServiceRequest{

	private Long shareId;
	/**
	 * The field and its payload key are both spelled replayId; renaming either one changes the key
	 * that is sent.
	 */
	private Long replayId;
	private Integer currPage;
	private Integer pageSize;
	private Long lastId;
	
	@Override
	protected JSONObject getDataValue() {
		// A new object is built on each call, so no state carries over between payloads.
		JSONObject obj = new JSONObject();
        obj.put("shareId", shareId);
        obj.put("replayId", replayId);
        obj.put("currPage", currPage);
        obj.put("pageSize", pageSize);
        obj.put("lastId", lastId);
       return obj;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_2PL001";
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

	public Long getReplayId() {
		return replayId;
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

	public void setReplayId(Long replayId) {
		this.replayId = replayId;
	}

	public void setShareId(Long shareId) {
		this.shareId = shareId;
	}

}
