package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Card balance request under service code S01004. It sends no data body.
 */
public class LoginEcardInfoRequest extends BaseLoginServiceRequest {

	@Override
	protected JSONObject getDataValue() {
		return null;
	}

	@Override
	protected String getServiceData() {
		return "S01004";
	}

}
