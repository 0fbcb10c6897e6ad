/*
 * Parses the response data text with fastjson into a CataLogGroupResult, whose data list takes the
 * GroupEntry items under the JSON key data.
 */
package com.drarara.jinmifeng.ncp.im.httpentity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class CataLogGroupResponseData extends AbstractResponseData<CataLogGroupResult> {

	@Override
	protected CataLogGroupResult translateToObject(String dataText) {
		 return JSONObject.parseObject(dataText, CataLogGroupResult.class);
	}


}
