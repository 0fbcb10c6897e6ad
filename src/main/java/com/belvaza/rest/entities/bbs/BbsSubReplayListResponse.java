package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class BbsSubReplayListResponse extends AbstractResponseData<BbsSubReplayListResult> {

	@Override
	protected BbsSubReplayListResult translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, BbsSubReplayListResult.class);
	}

}
