/*
 * Login-service request tagged with service code 0002 that sends userId and time, building the
 * same JSON body as CataLogChildReqData and differing only in that code.
 */
package com.drarara.jinmifeng.ncp.im.httpentity;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class DefaultChildReqData extends BaseLoginServiceRequest  {
	
	private String userId;
	private long time;
	
	@Override
	protected JSONObject getDataValue() {
		JSONObject object = new JSONObject();
		object.put("userId", this.userId);
		// time is a primitive long, so it is always written and defaults to 0 when setTime was
		// never called.
		object.put("time", this.time);
		return object;
	}

	@Override
	protected String getServiceData() {
		return "0002";
	}

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	

}
