package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class TopicBbsListResponseData extends AbstractResponseData<TopicBbsListResult> {

	@Override
	protected TopicBbsListResult translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, TopicBbsListResult.class);
	}

}
