package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class TopicSearchResponseData extends AbstractResponseData<TopicSearchResult> {

	@Override
	protected TopicSearchResult translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, TopicSearchResult.class);
	}

}
