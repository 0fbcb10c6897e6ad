package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * SY_CZ007 的响应：data 为卡列表 {"data":[...]}
 */
public class Sycz007Response extends AbstractResponseData<Sycz007Result> {

	@Override
	protected Sycz007Result translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, Sycz007Result.class);
	}
}
