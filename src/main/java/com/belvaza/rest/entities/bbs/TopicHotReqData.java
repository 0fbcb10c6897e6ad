/*
 * Hot-topics request that sends only pageSize, under service code TXQ_HT001.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 描述: 热门话题
 */
@SuppressWarnings("all")
public class TopicHotReqData extends BaseLoginServiceRequest {

	/**
	 * Boxed, so it is null until set and then goes into the JSON object as null.
	 */
	private Integer pageSize;

	@Override
	protected JSONObject getDataValue() {
		// 具体业务请求参数
		JSONObject dataVal = new JSONObject();
		dataVal.put("pageSize", pageSize);
		return dataVal;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_HT001";
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
}
