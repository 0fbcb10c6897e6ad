package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class BbsPraiseListResponse extends AbstractResponseData<BbsPraiseListResult> {

	@Override
	protected BbsPraiseListResult translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, BbsPraiseListResult.class);
	}

}
