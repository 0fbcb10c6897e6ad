/*
 * Login-service request tagged with service code 0051 that sends a userId and a long time value as
 * the fields of a JSON body.
 */
package com.drarara.jinmifeng.ncp.im.httpentity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class CataLogChildReqData  extends BaseLoginServiceRequest{
	
	private String userId;
	
	private long time;
	
	
	@Override
	protected JSONObject getDataValue() {
		JSONObject object = new JSONObject();
		object.put("userId", this.userId);
		// time is a primitive long, so it goes out as 0 when never set, while an unset userId
		// stays null.
		object.put("time", this.time);
		return object;
	}

	@Override
	protected String getServiceData() {
		return "0051";
	}


	public long getTime() {
		return time;
	}


	public String getUserId() {
		return userId;
	}


	public void setTime(long time) {
		this.time = time;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}



}
