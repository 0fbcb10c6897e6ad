/*
 * Login-service request tagged with service code 0053 whose JSON body carries only the userId,
 * which is null unless setUserId was called first.
 */
package com.drarara.jinmifeng.ncp.im.httpentity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class CataLogGroupReqData  extends BaseLoginServiceRequest{
	
	private String userId;
	
	@Override
	protected JSONObject getDataValue() {
		JSONObject object = new JSONObject();
		object.put("userId", this.userId);
		return object;
	}

	@Override
	protected String getServiceData() {
		return "0053";
	}


	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}


}
