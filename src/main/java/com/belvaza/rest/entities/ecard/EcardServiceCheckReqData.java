/*
 * Request for service code TY_006 with no fields of its own. getDataValue returns null, not an
 * empty JSON object.
 */
package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class EcardServiceCheckReqData extends BaseLoginServiceRequest {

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
		return "TY_006";
	}

}
