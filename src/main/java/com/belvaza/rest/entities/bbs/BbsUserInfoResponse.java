package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class BbsUserInfoResponse extends AbstractResponseData<BbsUserInfoResult> {

	@Override
	protected BbsUserInfoResult translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, BbsUserInfoResult.class);
	}

}
