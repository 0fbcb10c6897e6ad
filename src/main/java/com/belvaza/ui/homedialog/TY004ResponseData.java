package com.belvaza.ui.homedialog;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class TY004ResponseData extends AbstractResponseData<TY_004Result> {

	@Override
	protected TY_004Result translateToObject(String jsonString) {
		return JSONObject.parseObject(jsonString, TY_004Result.class);
	}

}
