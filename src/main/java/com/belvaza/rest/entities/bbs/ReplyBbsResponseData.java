package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class ReplyBbsResponseData extends AbstractResponseData<ReplyBbsResult> {

	@Override
	protected ReplyBbsResult translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, ReplyBbsResult.class);
	}

}
