/*
 * Serializable result record. send() broadcasts it under the data extra for a chosen action, and
 * toJsonString() renders it for pages. CallbackJsExecutor reads it back from the js_callback
 * broadcast.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackParameter implements Serializable{

	private int code;
	
	private String message;
	
	/**
	 * 业务分类
	 */
	private String type;
	
	private String extra_data;
	
	public int getCode() {
		return code;
	}

	public String getExtra_data() {
		return extra_data;
	}

	public String getMessage() {
		return message;
	}

	public String getType() {
		return type;
	}
	
	public void send(Context context,String action){
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("data", this);
		context.sendBroadcast(intent);
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setExtra_data(String extra_data) {
		this.extra_data = extra_data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String toJsonString(){
		String str = null;
		try {
			JSONObject obj = new JSONObject();
			obj.put("code", code);
			obj.put("message", message);
			obj.put("type", type);
			// extra_data is written under the key data, not under its field name, so page code
			// reads it as data.
			obj.put("data", extra_data);
			str = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Stays null when JSONException is raised, so callers then get no string.
		return str;
	}
}
