package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class LikeBbsResponse extends AbstractResponseData<LikeBbsResult> {

	@Override
	protected LikeBbsResult translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, LikeBbsResult.class);
	}

}
