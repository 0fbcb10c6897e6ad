package com.belvaza.rest.entities;

import com.alibaba.fastjson.JSONObject;

/**
 * 只带提示信息的响应
 */
public class DefaultResponseData extends AbstractResponseData<DefaultResResult> {

	@Override
	protected DefaultResResult translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, DefaultResResult.class);
	}
}
