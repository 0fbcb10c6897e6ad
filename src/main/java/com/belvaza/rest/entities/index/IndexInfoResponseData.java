package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * Parses the home screen response body straight into IndexInfoResult.
 */
public class IndexInfoResponseData extends AbstractResponseData<IndexInfoResult> {

	@Override
	protected IndexInfoResult translateToObject(String data) {
		return JSONObject.parseObject(data, IndexInfoResult.class);
	}

}
