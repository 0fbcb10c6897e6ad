/*
 * Paged request for the posts of one topic. getDataValue sends topicId, lastId and pageSize under
 * service code TXQ_HT004.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

@SuppressWarnings("all")
public class TopicBbsListReqData extends BaseLoginServiceRequest {

	/**
	 * Boxed, so it stays null until it is set and is then put into the JSON object as null.
	 */
	private Long lastId;// 确定分页id
	/**
	 * A primitive, so it is sent as 0 when unset, as topicId is.
	 */
	private int pageSize;// 每页显示的数据条数
	private long topicId;// 话题ID

	@Override
	protected JSONObject getDataValue() {
		// 具体业务请求参数
		JSONObject dataVal = new JSONObject();
		dataVal.put("topicId", topicId);
		dataVal.put("lastId", lastId);
		dataVal.put("pageSize", pageSize);
		return dataVal;
	}

	public Long getLastId() {
		return lastId;
	}

	public int getPageSize() {
		return pageSize;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_HT004";
	}

	public long getTopicId() {
		return topicId;
	}

	public void setLastId(Long lastId) {
		this.lastId = lastId;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

}
