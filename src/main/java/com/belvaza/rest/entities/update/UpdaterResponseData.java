/*
 * Response wrapper for an update check; translateToObject turns the data string into an
 * UpdaterResult with fastjson.
 */
package com.belvaza.rest.entities.update;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 更新检查响应结果实体类
 */
public class UpdaterResponseData extends AbstractResponseData<UpdaterResult> {

	@Override
	protected UpdaterResult translateToObject(String data) {
		return JSONObject.parseObject(data, UpdaterResult.class);
	}

}
