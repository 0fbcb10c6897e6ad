/*
 * Request for service code JF001 with no fields of its own. getDataValue returns null, not an
 * empty JSON object.
 */
package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class IndexReqDataJF extends BaseLoginServiceRequest {

	/**
	 * @see com.belvaza.rest.entities.BaseLoginServiceRequest#getDataValue()
	 */
	@Override
	protected JSONObject getDataValue() {
		return null;
	}

	/**
	 * @see com.belvaza.rest.entities.BaseLoginServiceRequest#getServiceData()
	 */
	@Override
	protected String getServiceData() {
		return "JF001";
	}

}
