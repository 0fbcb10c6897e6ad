package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 绑定校园卡的响应
 */
public class BindEcardResponseData extends AbstractResponseData<BindEcardResult> {

	@Override
	protected BindEcardResult translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, BindEcardResult.class);
	}
}
