package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class TopicDetailResponseData extends AbstractResponseData<TopicDetailResult> {

	@Override
	protected TopicDetailResult translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, TopicDetailResult.class);
	}

}
