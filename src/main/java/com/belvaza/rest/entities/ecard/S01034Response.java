package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractEcardResponseData;

/**
 * S01034 的响应：body 为 {"data":[银行卡...],"totalCount":n}
 */
public class S01034Response extends AbstractEcardResponseData<S01034Result> {

	@Override
	protected S01034Result translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, S01034Result.class);
	}
}
