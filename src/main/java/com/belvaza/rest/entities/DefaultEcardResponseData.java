package com.belvaza.rest.entities;

import com.alibaba.fastjson.JSONObject;

/**
 * 一卡通命令的响应：body 转成 DefaultEcardResResult
 */
public class DefaultEcardResponseData extends AbstractEcardResponseData<DefaultEcardResResult> {

	@Override
	protected DefaultEcardResResult translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, DefaultEcardResResult.class);
	}
}
