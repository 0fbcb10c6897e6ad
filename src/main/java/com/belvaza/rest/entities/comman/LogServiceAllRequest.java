/*
 * Request for service code TY_003. getDataValue wraps the clickData string, set through
 * setClickData, in a JSON object with one key.
 */
package com.belvaza.rest.entities.comman;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class LogServiceAllRequest extends BaseLoginServiceRequest {

	private String clickData;

	public String getClickData() {
		return clickData;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject data = new JSONObject();
		data.put("clickData", this.clickData);
		return data;
	}

	@Override
	protected String getServiceData() {
		return "TY_003";
	}

	public void setClickData(String clickData) {
		this.clickData = clickData;
	}

}
