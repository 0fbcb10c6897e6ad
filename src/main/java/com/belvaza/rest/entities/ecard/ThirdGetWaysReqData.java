/*
 * Request for service code SY_CZ001 that sends type and app. The constructors set some or all of
 * these, and setters can change either one later.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class ThirdGetWaysReqData extends BaseLoginServiceRequest {

	private String app;

	private String type;

	public ThirdGetWaysReqData() {
		super();
	}

	/**
	 * The one-string constructor sets only app. The two-string one takes type first, then app.
	 */
	public ThirdGetWaysReqData(String app) {
		this.app = app;
	}

	public ThirdGetWaysReqData(String type, String app) {
		super();
		this.type = type;
		this.app = app;
	}

	public String getApp() {
		return app;
	}

	@Override
	protected JSONObject getDataValue() {

		// Both keys are put every time, even when a field is still null.
		JSONObject data = new JSONObject();
		data.put("type", this.type);
		data.put("app", this.app);
		return data;
	}

	@Override
	protected String getServiceData() {
		return "SY_CZ001";
	}

	public String getType() {
		return type;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public void setType(String type) {
		this.type = type;
	}

}
