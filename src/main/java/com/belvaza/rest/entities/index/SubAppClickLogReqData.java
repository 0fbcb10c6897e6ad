package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 记录首页应用点击的请求
 */
public class SubAppClickLogReqData extends BaseLoginServiceRequest {

	private String appid;

	public String getAppid() {
		return appid;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject dataVal = new JSONObject();
		dataVal.put("appid", appid);
		return dataVal;
	}

	@Override
	protected String getServiceData() {
		return "SY_YY001";
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}
}
