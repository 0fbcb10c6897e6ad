package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class EcardServiceCheckResponseData extends AbstractResponseData<EcardServiceCheckResult> {

	@Override
	protected EcardServiceCheckResult translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, EcardServiceCheckResult.class);
	}

}
