/*
 * Parses the response data text into an untyped fastjson JSONObject, leaving callers to read its
 * fields by key.
 */
package com.drarara.jinmifeng.ncp.im.httpentity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class DefaultChildResponseData extends AbstractResponseData<JSONObject> {

	@Override
	protected JSONObject translateToObject(String dataText) {
		return JSONObject.parseObject(dataText);
	}

}
