package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 第三方支付订单的处理步骤(SY_CZ004)：按订单号查询
 */
public class ThirdOrderStatusReqData extends BaseLoginServiceRequest {

	private String order_no;

	public ThirdOrderStatusReqData(String order_no) {
		super();
		this.order_no = order_no;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject data = new JSONObject();
		data.put("order_no", this.order_no);
		return data;
	}

	@Override
	protected String getServiceData() {
		return "SY_CZ004";
	}
}
