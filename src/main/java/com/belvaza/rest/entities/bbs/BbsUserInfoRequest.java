package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 同学圈个人主页的用户资料
 */
public class BbsUserInfoRequest extends BaseLoginServiceRequest {

	private long userId;

	@Override
	protected JSONObject getDataValue() {
		JSONObject dataVal = new JSONObject();
		dataVal.put("userId", userId);
		return dataVal;
	}

	@Override
	protected String getServiceData() {
		return "TXQ_GR001";
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
