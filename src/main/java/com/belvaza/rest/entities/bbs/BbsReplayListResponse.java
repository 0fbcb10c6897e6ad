package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class BbsReplayListResponse extends AbstractResponseData<BbsReplayListResult> {

	@Override
	protected BbsReplayListResult translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, BbsReplayListResult.class);
	}

}
