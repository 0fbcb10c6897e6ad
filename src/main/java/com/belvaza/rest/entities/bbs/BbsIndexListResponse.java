package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class BbsIndexListResponse extends AbstractResponseData<BbsIndexListResult> {

	@Override
	protected BbsIndexListResult translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, BbsIndexListResult.class);
	}

}
