/*
 * Request for service code SY_CZ003 that sends an order number and an app value as two JSON keys.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class ThirdGetStatusReqData extends BaseLoginServiceRequest {

	private String order_no;

	public ThirdGetStatusReqData(String order_no, String app) {
		this.order_no = order_no;
		this.app = app;
	}

	private String app;

	/**
	 * This constructor leaves app null, so the app key gets a null value.
	 */
	public ThirdGetStatusReqData(String order_no) {
		super();
		this.order_no = order_no;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject data = new JSONObject();
		data.put("order_no", this.order_no);
		data.put("app", this.app);
		return data;
	}

	@Override
	protected String getServiceData() {
		return "SY_CZ003";
	}

}
