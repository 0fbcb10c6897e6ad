/*
 * Login-service request tagged with service code 0001 whose JSON body holds only userId, matching
 * CataLogGroupReqData except for the service code.
 */
package com.drarara.jinmifeng.ncp.im.httpentity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class DefaultGroupReqData extends BaseLoginServiceRequest  {
	
	private String userId;
	
	@Override
	protected JSONObject getDataValue() {
		JSONObject object = new JSONObject();
		object.put("userId", this.userId);
		return object;
	}

	@Override
	protected String getServiceData() {
		return "0001";
	}

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
