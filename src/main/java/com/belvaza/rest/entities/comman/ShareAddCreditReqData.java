/*
 * Request for service code TXQ_JF001. Its data object carries only the integer type field.
 */
package com.belvaza.rest.entities.comman;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class ShareAddCreditReqData extends BaseLoginServiceRequest {

	private int type;

	@Override
	protected JSONObject getDataValue() {
		JSONObject data = new JSONObject();
		// type is a primitive int, so if it was never set it is sent as 0.
		data.put("type", type);
		return data;
	}

	@Override
	protected String getServiceData() {

		return "TXQ_JF001";
	}

	/**
	 * Get --
	 * 
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * Set --
	 * 
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

}
