/*
 * Parses the response data string with fastjson into an IndexInfoRsultJF for the generic response
 * base.
 */
package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class IndexInfoResponseDataJf extends AbstractResponseData<IndexInfoRsultJF> {

	@Override
	protected IndexInfoRsultJF translateToObject(String data) {
		return JSONObject.parseObject(data, IndexInfoRsultJF.class);
	}

}
