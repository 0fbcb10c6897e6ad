/*
 * Parses the response data text with fastjson into a CataLogChildResult, which fills its friend
 * list from the JSON key friend.
 */
package com.drarara.jinmifeng.ncp.im.httpentity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class CataLogChildResponseData extends AbstractResponseData<CataLogChildResult> {

	@Override
	protected CataLogChildResult translateToObject(String dataText) {
		 return JSONObject.parseObject(dataText, CataLogChildResult.class);
		 
	}


}
