package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 刷新第三方支付订单状态(SY_CZ008)：按账单号向支付云核对，data 为 "success" 时订单已更新
 */
public class ThirdRefreshStatusReqData extends BaseLoginServiceRequest {

	private String bill_no;

	public ThirdRefreshStatusReqData(String bill_no) {
		super();
		this.bill_no = bill_no;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject data = new JSONObject();
		data.put("bill_no", this.bill_no);
		return data;
	}

	@Override
	protected String getServiceData() {
		return "SY_CZ008";
	}
}
