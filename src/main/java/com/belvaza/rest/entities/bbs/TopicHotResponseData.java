package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class TopicHotResponseData extends AbstractResponseData<TopicHotResult> {

	@Override
	protected TopicHotResult translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, TopicHotResult.class);
	}

}
