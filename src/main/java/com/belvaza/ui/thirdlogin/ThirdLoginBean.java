/*
 * Base class for the login results of each platform. Holds the login ID, and toTransJsonString
 * turns the whole object into a JSON string with fastjson, fields from subclass getters included.
 */
package com.belvaza.ui.thirdlogin;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ThirdLoginBean implements Serializable {
	
	private String thirdLoginId;

	public String getThirdLoginId() {
		return thirdLoginId;
	}

	public void setThirdLoginId(String thirdLoginId) {
		this.thirdLoginId = thirdLoginId;
	}
	
	public String toTransJsonString() {
		return JSON.toJSONString(this);
	}

}
