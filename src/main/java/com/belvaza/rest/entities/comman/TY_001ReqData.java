package com.belvaza.rest.entities.comman;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 查询用户头像，服务代码 TY_001
 */
public class TY_001ReqData extends BaseLoginServiceRequest {

	private long userId;// 要查询的用户id

	public TY_001ReqData(long userId) {
		super();
		this.userId = userId;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject dataVal = new JSONObject();
		dataVal.put("userId", userId);
		return dataVal;
	}

	public long getUserId() {
		return userId;
	}

	@Override
	protected String getServiceData() {
		return "TY_001";
	}
}
