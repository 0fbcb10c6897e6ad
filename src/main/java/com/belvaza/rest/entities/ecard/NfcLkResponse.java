package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class NfcLkResponse extends AbstractResponseData<NfcLkResult> {

	@Override
	protected NfcLkResult translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, NfcLkResult.class);
	}

}
