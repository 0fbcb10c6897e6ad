/*
 * Request for one topic's details. It sends only the topic id under service code TXQ_HT003, and
 * the id is 0 until setId is called.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 
 * 描述: 话题详情的接口
 * 
 */
@SuppressWarnings("all")
public class TopicDetailReqData extends BaseLoginServiceRequest {

	private long id;// 话题ID

	@Override
	protected JSONObject getDataValue() {
		// 具体业务请求参数
		JSONObject dataVal = new JSONObject();
		dataVal.put("id", id);
		return dataVal;
	}

	public long getId() {
		return id;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_HT003";
	}

	public void setId(long id) {
		this.id = id;
	}
}
